/*
 * Declares remote property lookups. The first three calls and the super-highlights call take their
 * URL from the caller, while the rest take no arguments, so the implementation must supply their
 * address.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface PropertyDataSourceCloud {
    fun getConvivaEnabledProperty(convivaEnabledUrl: String): Single<*>
    fun getFreewheelEnabledProperty(freewheelEnabledUrl: String): Single<*>
    fun getAdsControlProperty(adsControlUrl: String): Single<*>
    fun getOnDemandProperty(): Single<*>
    fun getProgrammationGridProperty(): Single<*>
    fun getStationsProperty(): Single<*>
    fun getRatingConfigProperty(): Single<*>
    fun getNewsProperty(): Single<*>
    fun getCoverProperty(): Single<*>
    fun getSearchTabsProperty(): Single<*>

    fun getSuperHighlightsProperty(url: String): Single<*>
}
