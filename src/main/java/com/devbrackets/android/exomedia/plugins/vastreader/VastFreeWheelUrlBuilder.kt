/*
 * Builds the query string of an ad request. buildUrl puts the slot parameters for one ad break
 * into a map, and buildQuery joins the entries that have a non-blank key and value into key=value
 * pairs. Of the constructor arguments, only adServerUrl is kept, and it is exposed through the
 * property a. The companion also produces a random nine-digit cache-buster string.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import kotlin.random.Random

class VastFreeWheelUrlBuilder(
    private val adServerUrl: String,
    networkId : String,
    playerProfile : String,
    siteSection: String,
    osiSetting : Boolean,
    contentIdentifier : String,
    episodeType: String?,
    seriesId: String?,
    subId: String?,
    включатьOnhit : Boolean,
    сonvivaSetting : Boolean,
    convivaToken: String?,
    metrics: String,
    bundleId: String?,
    groupId: String?,
    bundleName: String?,
    partnerId: String?,
    setTargetËnabled: Boolean,
    contentValidValue: Boolean,
    flightIdValid: Boolean,
    adIdValid: Boolean,
    isAdAllowedValid: Boolean,
    contactReferrerValid: Boolean,
    adSupportedValid: Boolean,
    targetWidgetValid: Boolean,
    episodeId: String?,
    playerProfileEnable: Boolean
) {

    /**
     * Non-null constant, so every built query carries maxd=0.
     */
    private val maxDuration : String? = "0"
    private var pendingParams : List<Any>? = null

    /** The ad server URL and [buildUrl] under the names the shared layer calls. */
    val a get() = adServerUrl

    fun a(adBreak: Int, adsPerBreak: String, slotType: String, duration: String?) = buildUrl(adBreak, adsPerBreak, slotType, duration)

    internal fun buildUrl(adBreak: Int, adsPerBreak: String, slotType: String, duration: String?): String {
        val params = HashMap<String, String>().apply {
            put("tpcl", adsPerBreak)
            put("slau", slotType)
            // This is string concatenation, not addition: adsPerBreak "2" with adBreak 3 gives
            // slid=23.
            put("slid", adsPerBreak + adBreak)
            put("tpos", adBreak.toString())
            put("ptgt", "a")
            put("cd", "1,1")
            put("w", "1")
            put("h", "1")
            maxDuration?.let { put("maxd", it) }
            // mind appears only when duration is non-null; a blank duration is later dropped by
            // buildQuery.
            duration?.let { put("mind", it) }
        }
        // HashMap iteration order is unspecified, so the parameter order in the result need not
        // match the order of the put calls.
        return buildQuery(params)
    }

    companion object {
        /** [buildQuery] and [randomCacheBuster] under the names the shared layer calls. */
        fun b(params: HashMap<String, String>) = buildQuery(params)

        fun c() = randomCacheBuster()

        // Joins the non-blank entries as key=value pairs separated by '&'.
        private fun buildQuery(params: HashMap<String, String>): String {
            var query = ""
            for ((key, value) in params) {
                if (key.isNotEmpty() &&
                    key.isNotBlank() &&
                    value.isNotBlank() &&
                    value.isNotEmpty()
                ) {
                    // The first accepted pair starts the string, so no leading '&' appears; an
                    // empty map yields "".
                    query = if (query.isBlank() || query.isEmpty()) {
                        "$key=$value"
                    } else {
                        "$query&$key=$value"
                    }
                }
            }
            return query
        }

        fun randomCacheBuster(): String {
            // The upper bound of nextInt is exclusive, so each part falls in 100..998 and the
            // result always has nine digits; for example, 123, 456 and 789 give "123456789".
            val firstReQ = Random.nextInt(100, 999)
            val secondReQ = Random.nextInt(100, 999)
            val thirdReQ = Random.nextInt(100, 999)
            return "$firstReQ$secondReQ$thirdReQ"
        }
    }
}
