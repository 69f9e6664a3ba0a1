/*
 * Declares reads of remote configuration properties, each as a Single that emits one value or an
 * error. Four reads take a URL or string from the caller: Conviva, Freewheel, ads control and
 * super highlights. The rest take no argument, so where they read from is left to the layer
 * beneath.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySerializeStringDTO

import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import io.reactivex.Single

interface PropertyRepository {
    fun getConvivaProperty(convivaEnabledUrl: String): Single<ConvivaSettingsDTO>
    /**
     * Only this read emits a bare Boolean instead of a DTO.
     */
    fun getFreewheelProperty(freewheelEnabledUrl: String): Single<Boolean>
    fun getAdsControlProperty(adsControlUrl: String): Single<AdsControlDTO>
    fun getOnDemandProperty(): Single<List<PropertyDTO>>
    fun getProgrammationGridProperty(): Single<PropertyDTO>
    fun getStationsProperty(): Single<PropertyDTO>
    fun getRatingConfigProperty(): Single<RatingConfigDTO>
    fun getNewsProperty(): Single<PropertyDTO>
    fun getSuperHighlightsProperty(superHighlights: String): Single<List<SuperHighlightDTO>>
    fun getCoverProperty(): Single<PropertySerializeStringDTO>
    fun getSearchTabsProperty(): Single<List<PropertySearchDTO>>
}
