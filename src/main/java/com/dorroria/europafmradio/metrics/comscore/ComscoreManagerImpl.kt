/*
 * Sends view events and builds streaming labels for the comScore Analytics library. getContentType
 * sorts a media item into live, short on-demand or long on-demand using its i flag, the ComscoreVO
 * content form and a(). fetchContentMetadata waits on ComscoreMgr for the consent answer, then
 * fills a label map and hands it to the caller's completion. sendViewEvent calls Analytics
 * directly and does not use comscoreMgr.
 */
package com.dorroria.europafmradio.metrics.comscore

import com.dorroria.shared.entity.ComscoreVO
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.comscore.Analytics
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.didomi.sdk.Didomi
import timber.log.Timber

class ComscoreManagerImpl(private val comscoreMgr: ComscoreMgr) : ComscoreManager {

    companion object {
        /**
         * Multiplier applied to a() for ns_st_cl, so 90 becomes "90000".
         */
        private const val KILOBYTES = 1000
        /**
         * Placeholder written for every label that has no value. It is also used for ns_st_cl when
         * that value can't be computed.
         */
        private const val LENGTH_UNDEFINED = "*null"
        private const val HARDCODED_PUBLISHER = "EXAMPLEMEDIA"
        private const val COMSCORE_FEATURE = "YOUR_COMSCORE_PUBLISHER_ID"

        private const val FP_OFFSET = 0

        /**
         * Cut-off checked against a() when contentForm doesn't settle the type: a value above 600
         * counts as long, and 600 or less counts as short.
         */
        const val VOD_LIMIT_SECONDS = 600
        const val CONTENT_TYPE_VOD_SHORT = 111
        const val CONTENT_TYPE_VOD_LONG = 112
        const val CONTENT_TYPE_LIVE = 113
    }

    /**
     * Sends one view event whose only label is ns_category. It does not wait for consent.
     */
    override fun sendViewEvent() {
        val publisherViewLabelsMap: MutableMap<String, String> = HashMap()
        publisherViewLabelsMap["ns_category"] = "Entertainment"
        Analytics.notifyViewEvent(publisherViewLabelsMap)
    }

    override fun getContentType(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): Int =
        if (currentMediaItem.i) {
            CONTENT_TYPE_LIVE
        } else {
            // && binds tighter than ||, so "long_form" always gives LONG, while "short_form"
            // always gives SHORT. A null vo or any other form falls back to a(): with a() = 900
            // the result is 112, and with 300 it is 111.
            if ((vo?.contentForm == "long_form" || vo?.contentForm != "short_form" && currentMediaItem.a() > VOD_LIMIT_SECONDS)) {
                CONTENT_TYPE_VOD_LONG
            } else {
                CONTENT_TYPE_VOD_SHORT
            }
        }

    override fun fetchContentMetadata(
        didomi: Didomi,
        vo: ComscoreVO?,
        mediaItemBasic: MediaItemBasic,
        completion: (Map<String, String>) -> Unit
    ) {
        // Nothing reaches completion until whenConsentReady invokes this block, so cs_ucfr always
        // holds the consent answer: "1" given, "0" refused.
        comscoreMgr.whenConsentReady(didomi, { cmpConsent ->
            val fullContentMetadata: MutableMap<String, String> = HashMap()
            fullContentMetadata["c2"] = COMSCORE_FEATURE
            // c3 and ns_st_st come from vo and become "*null" when vo or the field is null. c2 and
            // ns_st_pu are fixed constants.
            fullContentMetadata["c3"] = vo?.comscoreTag ?: LENGTH_UNDEFINED
            fullContentMetadata["c4"] = LENGTH_UNDEFINED
            fullContentMetadata["c6"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ci"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_st"] = vo?.channel ?: LENGTH_UNDEFINED
            fullContentMetadata["ns_st_pu"] = HARDCODED_PUBLISHER
            fullContentMetadata["ns_st_pr"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ep"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_sn"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_en"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ge"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ty"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ti"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ia"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ce"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_ddt"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_tdt"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_stc"] = LENGTH_UNDEFINED
            // When i is true the label is "0". Otherwise a() is converted to Int and multiplied by
            // 1000, so 45 gives "45000", while 0 or a negative value gives "*null".
            fullContentMetadata["ns_st_cl"] = if (mediaItemBasic.i) {
                "0"
            } else {
                try {
                    val duration = mediaItemBasic.a().toInt()
                    if (duration > 0) (duration * KILOBYTES).toString() else LENGTH_UNDEFINED
                } catch (e: NumberFormatException) {
                    Timber.e(e, "ComscoreManagerImpl getDuration: invalid duration ${mediaItemBasic.a()}")
                    LENGTH_UNDEFINED
                }

            }
            fullContentMetadata["ns_st_tm"] = LENGTH_UNDEFINED
            fullContentMetadata["fp_offset"] = FP_OFFSET.toString()
            fullContentMetadata["ns_st_li"] = if (mediaItemBasic.i) "1" else "0" // live content
            fullContentMetadata["ns_st_cmt"] = LENGTH_UNDEFINED
            fullContentMetadata["ns_st_cdm"] = LENGTH_UNDEFINED
            fullContentMetadata["cs_ucfr"] = if (cmpConsent) "1" else "0"
            // Each call builds and passes a new map, so a caller can keep or change it without
            // affecting later calls.
            completion(fullContentMetadata)
        })
    }

}
