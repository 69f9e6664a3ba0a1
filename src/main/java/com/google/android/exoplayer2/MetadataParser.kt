/*
 * Turns HLS EXT-X-DATERANGE tag lines into ExtXDateRange objects by removing the tag prefix,
 * URL-decoding the rest and parsing it with Gson. Parse failures are reported to Crashlytics and
 * give null. It builds GPIMetadata values for live or ad segments and hands them to a
 * MetadataListener inside an ExoPlayer Metadata. That Metadata holds one CustomEntry carrying an
 * encoded JSON payload. It also converts UTC timestamps to epoch milliseconds, using Instant where
 * available and SimpleDateFormat otherwise.
 */
package com.google.android.exoplayer2

import android.os.Build
import android.util.Base64
import android.util.Log

import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.GPIMetadata
import com.google.android.exoplayer2.metadata.Metadata
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale
import java.util.TimeZone

class MetadataParser {

    companion object {

        private val TAG = MetadataParser::class.java.simpleName

        /**
         * obtainDateRangeJson skips this many characters (17) from the start of a tag without
         * comparing them to this prefix.
         */
        private const val TAG_DATERANGE = "#EXT-X-DATERANGE:"

        /**
         * Live entries always carry a zero duration.
         */
        fun fillGpiLive(id: Long): GPIMetadata {
            return GPIMetadata("TYPE_LIVE", 0.0, id)
        }

        fun fillGpiMetadata(id: Long, extXDateRange: ExtXDateRange): GPIMetadata {
            val dur = extXDateRange.duration
            return GPIMetadata("TYPE_ADV", dur.toDouble(), id)
        }

        fun obtainDateRangeJson(tag: String): ExtXDateRange? {
            return try {
                // A tag shorter than the prefix, bad percent-encoding or JSON that Gson rejects
                // all end in the catch and return null.
                val encodedTemp = tag.substring(TAG_DATERANGE.length)
                val decodedTemp = URLDecoder.decode(encodedTemp, "UTF-8")
                // The decoded text is wrapped in braces, so the tag must hold only the object's
                // members, without enclosing braces.
                Gson().fromJson("{$decodedTemp}", ExtXDateRange::class.java)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }

        // JSON of the metadata, URL-encoded and then Base64-encoded, appended to the given prefix
        private fun encodeMetadata(metadataAddedValue: String, gpiMetadata: GPIMetadata): CustomEntry {
            val jsonMetadata = Gson().toJson(gpiMetadata)
            // Flag 0 is Base64.DEFAULT, which wraps long output and appends a newline, so the
            // entry text can contain line breaks.
            val encoded = URLEncoder.encode(jsonMetadata, "UTF-8")
                .toByteArray(StandardCharsets.UTF_8)
                .let { Base64.encode(it, 0) }
                .toString(StandardCharsets.UTF_8)
            return CustomEntry("$metadataAddedValue$encoded")
        }

        fun castSCTE35IntoGPI(timeId: String, uspTeleMetadata: GPIMetadata, listener: MetadataListener) {
            Log.i(TAG, "cast Ads OR Return to content: ${uspTeleMetadata.a()}")
            // The listener gets one CustomEntry whose text is timeId immediately followed by the
            // encoded payload.
            listener.onMetadata(Metadata(encodeMetadata(timeId, uspTeleMetadata)))
        }

        fun parseDate(stringDate: String?): Long {
            // Instant exists only from API 26. Older devices go straight to the SimpleDateFormat
            // patterns.
            return if (Build.VERSION.SDK_INT >= 26) {
                if (stringDate.isNullOrEmpty()) {
                    0L
                } else {
                    try {
                        val instant: Instant = Instant.parse(stringDate)
                        instant.toEpochMilli()
                    } catch (e: java.lang.Exception) {
                        // Strings that Instant rejects get a second attempt with the fixed
                        // SimpleDateFormat patterns.
                        parseSimpleDateFormat(stringDate)
                    }
                }
            } else {
                parseSimpleDateFormat(stringDate)
            }
        }

        // Returns 0 when the date is missing or cannot be parsed
        private fun parseSimpleDateFormat(stringDate: String?): Long {
            val formatSmilli = "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'"
            val format = "yyyy-MM-dd'T'HH:mm:ss'Z'"
            // Any dot selects the five-digit fraction pattern, otherwise the seconds-only one.
            // Both need a literal trailing Z.
            val sdf = if (stringDate != null && stringDate.contains(".")) SimpleDateFormat(formatSmilli,
                Locale.ROOT
            ) else  SimpleDateFormat(format, Locale.ROOT)
            // Z is quoted as a literal in both patterns, so UTC must be set here or the device
            // zone would be applied.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return stringDate?.let { sdf.runCatching {  parse(it)?.time }.getOrNull() } ?: 0L
        }
    }
}
