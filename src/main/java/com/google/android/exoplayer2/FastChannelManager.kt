/*
 * Decides, on each refresh of an HLS media playlist, whether playback is inside an ad break, and
 * reports a live or ad event to a MetadataListener. manageManifest finds the last EXT-X-DATERANGE
 * tag and the first and last EXT-X-PROGRAM-DATE-TIME tags, and parses them into dates. It then
 * moves the first program date later and the last one earlier by fixed millisecond margins and
 * checks that window against the daterange interval. The result picks dateRangeAdsFlow or
 * dateLiveFlow, and each of these emits an event only when the flow differs from the previous
 * call. lastTag, addedBuffer and counterId live in the companion, so every instance shares this
 * flow state.
 */
package com.google.android.exoplayer2

import android.util.Log
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.GPIMetadata
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Singleton

@Singleton
class FastChannelManager() {

    companion object {
        private const val TAG = "FastChannelManager"

        const val TAG_DISCONTINUITY: String = "#EXT-X-DISCONTINUITY"
        const val TAG_PROGRAM_DATE_TIME: String = "#EXT-X-PROGRAM-DATE-TIME:"
        const val TAG_EXT_INF_BUFFER: String = "#EXTINF:"
        const val TAG_DATERANGE: String = "#EXT-X-DATERANGE:"
        const val TAG_NONE: String = "NONE"
        /**
         * Flow entered by the last manageManifest call. It starts as NONE, so the first call emits
         * a live event or tries to emit an ad event.
         */
        var lastTag: String = TAG_NONE
        /**
         * Milliseconds from the last EXTINF read while in the live flow. It is added to the first
         * program date in the interval check and reset to 0 when an ad event is sent.
         */
        var addedBuffer: Long = 0
        const val magicAbracadabra: String = "abracadabra"
        const val AVERAGE_BUFFER_START = 29000
        const val AVERAGE_BUFFER_END = 31000
        /**
         * Incremented once for each emitted event and passed to the GPI builder, so each event
         * gets the next number.
         */
        var counterId: Long = 0
    }

    /**
     * Returns true when the first program date plus 29000 ms plus bufferAddedFirstDate is after
     * the daterange start, and the last program date minus 31000 ms is before the daterange end,
     * all in epoch milliseconds. A missing first date, daterange start or daterange end makes the
     * result false for dates after 1970. Example: first date T, buffer 0 and range start T+20000
     * give T+29000 > T+20000; last date T+60000 and range end T+90000 give T+29000 < T+90000, so
     * the result is true.
     */
    private fun checkIsInDateRangeInterval(
        bufferAddedFirstDate: Long,
        firstDateProgramDate: Date?,
        lastDateProgramDate: Date?,
        dateRangeStartDate: Date?,
        dateRangeEndDate: Date?
    ): Boolean {

        val startDateProgramDateWithAddedBuffer: Long = if (firstDateProgramDate != null) {
            firstDateProgramDate.time + AVERAGE_BUFFER_START + bufferAddedFirstDate
        } else {
            0
        }
        val endDateProgramWithRemovedBuffer: Long = if (lastDateProgramDate != null) {
            lastDateProgramDate.time - AVERAGE_BUFFER_END
        } else {
            0
        }
        return startDateProgramDateWithAddedBuffer > (dateRangeStartDate?.time
            ?: Long.MAX_VALUE) && endDateProgramWithRemovedBuffer < (dateRangeEndDate?.time
            ?: 0)
    }

    /**
     * Sends the live event only when the previous call was not already in the live flow. It then
     * records the live flow, so repeated live playlists stay silent.
     */
    private fun dateLiveFlow(metadataListener: MetadataListener) {
        // send event live!
        if (lastTag != TAG_PROGRAM_DATE_TIME) {
            val gpiMetadata: GPIMetadata = MetadataParser.fillGpiLive(counterId++)
            Log.i(TAG, "dateLiveFlow prepare for live")
            MetadataParser.castSCTE35IntoGPI(
                magicAbracadabra, gpiMetadata, metadataListener
            )
        } else {
            Log.i(TAG, "dateLiveFlow we are still on the same flow")
        }
        lastTag = TAG_PROGRAM_DATE_TIME
    }

    /**
     * Sends one ad event each time the ad flow is entered, built from the daterange JSON of the
     * tag. If that tag does not parse, nothing is sent, but lastTag still becomes DATERANGE, so
     * later calls in the same break do not retry. After a send, addedBuffer is cleared for the
     * next live period.
     */
    private fun dateRangeAdsFlow(tag: String, metadataListener: MetadataListener) {
        // send event ads
        Log.i(TAG, "dateRangeAdsFlow try check ads")
        if (lastTag != TAG_DATERANGE) {
            val dateRange: ExtXDateRange? = MetadataParser.obtainDateRangeJson(tag)

            if (dateRange != null) {
                Log.i(TAG, "dateRangeAdsFlow prepare for ads")
                val gpiMetadata: GPIMetadata =
                    MetadataParser.fillGpiMetadata(counterId++, dateRange)
                Log.i(TAG, "dateRangeAdsFlow timeads " + gpiMetadata.d())
                MetadataParser.castSCTE35IntoGPI(
                    magicAbracadabra, gpiMetadata, metadataListener
                )
                addedBuffer = 0
            }
        } else {
            Log.i(TAG, "dateRangeAdsFlow we are still on ads flow")
        }

        lastTag = TAG_DATERANGE
    }

    private fun printCurrentTag(tags: List<String>) {
    }

    /**
     * Builds a new SimpleDateFormat on each call. A null input or any parse failure returns null
     * rather than throwing.
     */
    private fun parseDate(stringDate: String?): Date? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'")

        return if (stringDate != null) {
            try {
                simpleDateFormat.parse(stringDate)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Strips the EXTINF prefix and every comma, so "#EXTINF:6.006," gives 6006 ms. Any leftover
     * text that is not a number gives 0.
     */
    private fun parseExtInf(tag: String?): Long {
        val stringDate = tag?.replace(TAG_EXT_INF_BUFFER, "", false)?.replace(",", "", false)

        return parseExtInfBuffer(stringDate)
    }

    /**
     * Converts seconds to whole milliseconds by truncation, so "2.5" gives 2500. A parse failure
     * is logged and returns 0.
     */
    private fun parseExtInfBuffer(stringDate: String?): Long {
        var result: Long = 0
        if (stringDate != null) {
            try {
                result = (stringDate.toDouble() * 1000).toLong()
            } catch (e: Exception) {
                Log.e(TAG, "parseExtInfBuffer error with $stringDate: ${e.message}")
            }
        }

        return result
    }

    private fun parseProgramDate(tag: String?): Date? {
        return parseDate(tag?.replace(TAG_PROGRAM_DATE_TIME, "", false))
    }

    /**
     * Gives the daterange start plus its duration. Returns null when the tag is null or its start
     * date does not parse.
     */
    private fun parseRangeDateEndDate(tag: String?): Date? {
        if (tag != null) {
            val result = MetadataParser.obtainDateRangeJson(tag)
            val dateRangeStartDate = parseDate(result?.startDate)
            return if (dateRangeStartDate != null) {
                // the duration in seconds is converted to milliseconds as the offset
                val offset =
                    parseExtInfBuffer(result!!.duration.toString())
                Date(dateRangeStartDate.time + offset)
            } else {
                null
            }
        }

        return null
    }

    private fun parseRangeDateStartDate(tag: String?): Date? {
        if (tag != null) {
            val result: ExtXDateRange? = MetadataParser.obtainDateRangeJson(tag)
            return parseDate(result?.startDate)
        }
        return null
    }

    /**
     * Scans tags up to the first bare EXT-X-DISCONTINUITY, matched by its exact 20 characters.
     * While the previous call left the live flow, each EXTINF overwrites addedBuffer, so the last
     * one before that point wins. In any other flow the value is left unchanged.
     */
    private fun tryUpdateAddedBuffer(tags: List<String>) {
        for (tag in tags) {
            if (tag.startsWith(TAG_DISCONTINUITY) && tag.length == 20) {
                break
            }

            if (lastTag == TAG_PROGRAM_DATE_TIME && tag.startsWith(TAG_EXT_INF_BUFFER)) {
                addedBuffer = parseExtInf(tag)
            }
        }
    }

    /**
     * Runs tryUpdateAddedBuffer before the interval check, so the check sees a buffer taken from
     * this playlist but gated by lastTag from the previous call.
     */
    fun manageManifest(
        hlsMediaPlaylist: HlsMediaPlaylist,
        metadataListener: MetadataListener
    ) {
        val tags: List<String> = hlsMediaPlaylist.tags
        // Despite its name, this holds the last EXT-X-DATERANGE tag in the playlist.
        val firstAdsTag: String? =
            tags.lastOrNull { tag: String -> tag.startsWith(TAG_DATERANGE) }
        val firstDateProgramTag: String? =
            tags.firstOrNull { tag: String -> tag.startsWith(TAG_PROGRAM_DATE_TIME) }
        val lastDateProgramTag: String? =
            tags.lastOrNull { tag: String -> tag.startsWith(TAG_PROGRAM_DATE_TIME) }

        printCurrentTag(tags)

        tryUpdateAddedBuffer(tags)

        val dateRangeStartDate: Date? =
            if (firstAdsTag != null) parseRangeDateStartDate(firstAdsTag) else null
        val dateRangeEndDate: Date? =
            if (firstAdsTag != null) parseRangeDateEndDate(firstAdsTag) else null
        val firstDateProgramDate: Date? =
            if (firstDateProgramTag != null) parseProgramDate(
                firstDateProgramTag
            ) else null
        val lastDateProgramDate: Date? =
            if (lastDateProgramTag != null) parseProgramDate(
                lastDateProgramTag
            ) else null

        val containsDateRange: Boolean = checkIsInDateRangeInterval(
            addedBuffer,
            firstDateProgramDate,
            lastDateProgramDate,
            dateRangeStartDate,
            dateRangeEndDate
        )

        // A true result needs a parsed daterange start, which exists only when firstAdsTag was
        // found, so the non-null assertion below holds.
        if (containsDateRange) {
            dateRangeAdsFlow(firstAdsTag!!, metadataListener)
        } else {
            dateLiveFlow(metadataListener)
        }
    }

}
