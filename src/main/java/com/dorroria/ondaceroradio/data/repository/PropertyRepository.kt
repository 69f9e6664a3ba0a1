package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySerializeStringDTO

import io.reactivex.Single

/**
 * Remote feature and configuration flags. Conviva, Freewheel, ads control and super highlights
 * take their URL or key from the caller; the other getters take no argument.
 */
interface PropertyRepository {
    fun getConvivaProperty(convivaEnabledUrl: String): Single<PropertyDTO>
    fun getFreewheelProperty(freewheelEnabledUrl: String): Single<PropertyDTO>
    fun getAdsControlProperty(adsControlUrl: String): Single<AdsControlDTO>
    fun getOnDemandProperty(): Single<PropertyDTO>
    fun getProgrammationGridProperty(): Single<PropertyDTO>
    fun getStationsProperty(): Single<PropertyDTO>
    fun getRatingConfigProperty(): Single<PropertyDTO>
    fun getNewsProperty(): Single<PropertyDTO>
    fun getSuperHighlightsProperty(superHighlights: String): Single<PropertyDTO>
    fun getCoverProperty(): Single<PropertySerializeStringDTO>
    fun getSearchTabsProperty(): Single<PropertySerializeStringDTO>
}
