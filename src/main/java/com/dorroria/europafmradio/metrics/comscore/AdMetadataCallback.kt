/*
 * Builds a map of comScore ad labels from a consent string. It holds clip length "0", four labels
 * set to the "*null" placeholder, a fixed c3 tag and the consent under cs_ucfr.
 */
package com.dorroria.europafmradio.metrics.comscore

class AdMetadataCallback : Function1<String, Unit> {
    override fun invoke(cmpConsent: String) {
        val adMetadata: MutableMap<String, String> = HashMap()
        adMetadata["ns_st_cl"] = (0 * 1000).toString()
        adMetadata["ns_st_ci"] = "*null"
        adMetadata["ns_st_tdt"] = "*null"
        adMetadata["ns_st_tm"] = "*null"
        adMetadata["ns_st_stc"] = "*null"
        adMetadata["c3"] = "Sampleradio_Android"
        adMetadata["cs_ucfr"] = cmpConsent
        throw NullPointerException()
    }
}
