package com.oblazo.android.commons.utils

import android.content.Context
import android.util.DisplayMetrics

import java.util.Calendar

import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.reflect.KClass

/**
 * Clase con utilidades generales
 *
 * @see [Utils.isImplementedClass]
 * @see [Utils.isTablet]
 * @see [Utils.getPutRequestTimeStamp]
 * @see [Utils.isServiceTimestampExceed]
 * @see [Utils.setServiceTimeStamp]
 */
object Utils {

    /**
     * Método que devuelve la clase asociada a un String dado si esta existe
     *
     * @see Class
     * @param className nombre de la clase
     * @return Class - Devuelve una clase asociada a un nombre dado
     */
    fun isImplementedClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (ex: ClassNotFoundException) {
            null
        }
    }

    /**
     * Método que devuelve el KClass asociado a un String dado si esta existe
     *
     * @see KClass
     * @param className nombre de la clase
     * @return KClass? - Devuelve una clase asociada a un nombre dado
     */
    fun isImplementedKotlinClass(className: String): KClass<out Any>? {
        return try {
            Class.forName(className).kotlin
        } catch (ex: ClassNotFoundException) {
            null
        }
    }

    /**
     * Método para saber si el dispositivo donde se está ejecutando la aplicación es tablet o telefono
     *
     * @param context [Context]
     * @see DisplayMetrics
     * @return Boolean - true / false
     */
    fun isTablet(context: Context): Boolean {
        val dm: DisplayMetrics? = context.resources.displayMetrics
        var isTablet = false
        if (dm != null) {
            val x: Float = dm.widthPixels / dm.xdpi
            val y: Float = dm.heightPixels / dm.ydpi
            val diagonalInches = sqrt(x.toDouble().pow(2.0) + y.toDouble().pow(2.0))

            isTablet = diagonalInches >= 7.0
        }
        return isTablet
    }

    /**
     * Método para obtener el timestamp de una petición PUT ejemplo: "id_xxxxxx" + "T" + TimeStamp
     *
     * @return [Long]
     */
    fun getPutRequestTimeStamp(): Long {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis + (7 * 24 * 60 * 60 * 1000)
    }

    /**
     * Método para saber si el timestamp de los servicios ha expirado
     *
     * @param context: Contexto de la aplicación
     *
     * @return [Boolean]
     */
    fun isServiceTimestampExceed(context: Context): Boolean {
        return if (CorePreferenceUtils.getServiceTimeStamp(context) == 0L
            || CorePreferenceUtils.getServiceTimeStamp(context) <= Calendar.getInstance().timeInMillis
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Método para guardar el timestamp de los servicios
     *
     * @param context: Contexto de la aplicación
     *
     */
    fun setServiceTimeStamp(context: Context) {
        CorePreferenceUtils.setServiceTimeStamp(
            context,
            Calendar.getInstance().timeInMillis + CorePreferenceUtils.getServiceSyncTime(
                context
            ) * 60 * 60 * 1000
        )
    }


}
