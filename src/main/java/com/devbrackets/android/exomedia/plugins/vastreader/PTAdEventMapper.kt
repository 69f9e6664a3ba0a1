/*
 * Converts an IMA AdEvent into a PTAdEvent, together with optional error, ad type and SSAI break
 * id strings. Each value is read through the event's nullable ad and pod info and falls back to 0
 * or an empty string. A missing ad therefore yields a PTAdEvent of defaults rather than a failure.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

class PTAdEventMapper {

    fun fromAdEvent(adEvent: AdEvent, playbackError: String? = null, adType: String? = null,  ssaiAdBreakId: String? = null
    ): PTAdEvent {
        // A null adType becomes "pre", the PREROLL code.
        val adTypeStr = adType ?: AdTypeEnum.PREROLL.value
        val totalAds = adEvent.ad?.adPodInfo?.totalAds ?: 0
        val adPosition = adEvent.ad?.adPodInfo?.adPosition ?: 0
        // toInt truncates before scaling, so a duration of 15.7 gives 15000.
        val duration = (adEvent.ad?.duration?.toInt() ?: 0) * 1000
        // Blank ids, non-numeric ids such as "12a" and ids beyond Long range all map to 0 through
        // toLongOrNull.
        val creativeId: Long = adEvent.ad?.creativeId?.let { creativeId ->
            if (creativeId.isNotBlank() && creativeId.isNotEmpty()) {
                creativeId.toLongOrNull() ?: 0L
            } else {
                0L
            }
        } ?: 0L
        // Accepts "123", "123.4" or "123-abc" and keeps the leading number.
        val adId: Int = adEvent.ad?.adId?.let { adId ->
            if (Regex("\\d+").matches(adId) || Regex("\\d+\\.\\d+").matches(adId) || Regex("\\d+-.*").matches(adId)) {
                // An id too large for Int, such as "99999999999", passes the regex but throws in
                // toInt, so it is caught here and becomes 0.
                try {
                    when {
                        Regex("\\d+").matches(adId) -> adId.toInt()
                        Regex("\\d+\\.\\d+").matches(adId) -> {
                            // "123.4" splits to "123".
                            val split = adId.split(".").first()
                            split.toInt()
                        }
                        Regex("\\d+-.*").matches(adId) -> {
                            val split = adId.split("-").first()
                            split.toInt()
                        }
                        else -> 0
                    }
                } catch (e: Exception) {
                    0
                }

            } else {
                0
            }
        } ?: 0
        val finErrorMsg = playbackError ?: ""
        // The SSAI break id is carried in other_error_message.
        val otherErrorMsg = ssaiAdBreakId ?: ""
        val bitRate = adEvent.ad?.vastMediaBitrate ?: 0
        val dealId = adEvent.ad?.dealId ?: ""
        val format = ""

        return PTAdEvent(
            ad_pod_type = adTypeStr,
            ad_pod_size = totalAds,
            ad_pod_position = adPosition,
            ad_duration = duration,
            creative_id = creativeId,
            ad_id = adId,
            final_error_message = finErrorMsg,
            other_error_message = otherErrorMsg,
            bitrate = bitRate,
            deal_id = dealId,
            format = format,
            conviva = PTAdEvent.PixelConviva(adEvent.ad?.title ?: "")
        )
    }

    companion object
}
