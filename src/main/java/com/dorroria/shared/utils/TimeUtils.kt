package com.dorroria.shared.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    val spainLocale = Locale("es", "SPAIN")
    /** The locale the screens format dates and the player's time texts with. */
    val locale: Locale = spainLocale
    val TIME_ZONE_UTC: Locale = spainLocale
    val madridTimeZone = TimeZone.getTimeZone("Europe/Madrid")

    fun capitalize(word: String): String {
        // An empty word throws here; formatDate only calls this on non-empty text.
        return word.substring(0, 1).uppercase(Locale.getDefault()) +
            word.substring(1).lowercase(Locale.getDefault())
    }

    /**
     * A null time or text that does not match the pattern returns null. Input is read as Madrid
     * local time.
     */
    fun parseDate(time: String?, formatPattern: String): Date? {
        return try {
            // A new formatter on every call, because SimpleDateFormat is not thread-safe to share.
            val inputFormat = SimpleDateFormat(formatPattern, spainLocale)
            inputFormat.timeZone = madridTimeZone
            time?.let { inputFormat.parse(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun formatDate(date: Long, formatPattern: String): String {
        return try {
            val outputFormat = SimpleDateFormat(formatPattern, spainLocale)
            val date = Date(date)
            outputFormat.timeZone = madridTimeZone
            var formattedDate = outputFormat.format(date)

            // This inner try means a failed adjustment returns the plain formatted text rather
            // than "".
            try {
                // Si la fecha formateada no está vacía, la ajustamos según el formato.
                if (!TextUtils.isEmpty(formattedDate)){
                    when (formatPattern) {
                        "EEEE" -> { // Capitalice el día
                            return capitalize(formattedDate)
                        }
                        "d" -> { // Devuelva el día tal cual
                            return formattedDate
                        }
                        "d MMMM yyyy" -> { // Capitalice el mes
                            // This expects exactly three space-separated parts. Fewer parts throw,
                            // and the unadjusted text is returned.
                            return formattedDate.split(" ").run {
                                "${get(0)} ${capitalize(get(1))} ${get(2)}"
                            }
                        }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            formattedDate
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Formatea una cadena de tiempo en formato GMT.
     * En caso de que el timeMillis sea negativo o no se pueda formatear, devolveremos el tiempo por defecto 00:00:00.
     */
    fun formatMillisInGmt(timeMillis: Long, formatPattern: String): String {
        val defaultTime = "00:00:00"
        // A negative value, or a pattern that fails, gives "00:00:00".
        return if (timeMillis >= 0L) {
            try {
                val date = Date(timeMillis)
                val formatter = SimpleDateFormat(formatPattern, spainLocale)
                formatter.timeZone = TimeZone.getTimeZone("GMT")
                formatter.format(date)
            } catch (e: Exception) {
                defaultTime
            }
        } else {
            defaultTime
        } ?: defaultTime
    }


    /**
     * Formatea una cadena de segundos en formato HH:mm:ss (mm:ss si es menos de una hora).
     * En caso de que los segundos no tengan formato, devolveremos el tiempo por defecto a 00:00:00.
     */
    fun formatSecondsAsTime(seconds: String?): String {
        return if (seconds != null) {
            try {
                // Fractional seconds are kept to the millisecond. For example, "90.5" becomes
                // 90500 ms, which shows as "01:30".
                val timeMillis = (seconds.toDouble() * 1000).toLong()
                val date = Date(timeMillis)
                val formatter = SimpleDateFormat(if(seconds.toDouble()>=3600) "HH:mm:ss" else "mm:ss", spainLocale)
                // GMT keeps epoch zero at 00:00, so the output shows the elapsed duration with no
                // zone offset.
                formatter.timeZone = TimeZone.getTimeZone("GMT")
                formatter.format(date)
            } catch (e: Exception) {
                null
            }
        } else {
            // Null or non-numeric input gives "00:00:00" even where a short value would use mm:ss.
            null
        } ?: "00:00:00"
    }

    /**
     * Returns milliseconds. A missing or unparseable start falls back to the current time. A
     * missing or unparseable end returns 0. The result is negative when the end is before the
     * start.
     */
    fun getTimeDifference(startTime: String?, endTime: String?): Long {
        val format = "yyyy-MM-dd'T'HH:mm:ss"
        val differenceInTime: Date? =  if (startTime!=null) parseDate(startTime,format) else null
        val endDate =
            parseDate(endTime,format)

        return endDate?.let { it.time - (differenceInTime?.time ?: System.currentTimeMillis()) } ?: 0L
    }

    /**
     * Returns null when the input does not match. Both sides use Madrid time, so the hour is not
     * shifted.
     */
    fun formatToHourMinute(dateUnformatted: String):String?{
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", spainLocale)
            dateFormat.timeZone = madridTimeZone
            val date = dateFormat.parse(dateUnformatted)

            val outputDateFormat = SimpleDateFormat("HH:mm", spainLocale)
            outputDateFormat.timeZone = madridTimeZone
            date?.let { outputDateFormat.format(it).toString() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
