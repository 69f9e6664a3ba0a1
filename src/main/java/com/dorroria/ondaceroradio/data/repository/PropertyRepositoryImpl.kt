package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySerializeStringDTO

import io.reactivex.Single

/**
 * Every method forwards to PropertyDataSourceCloud. This class adds no caching, retry or mapping,
 * so data-source errors reach callers unchanged.
 */
class PropertyRepositoryImpl(
    private val propertyDataSourceCloud: PropertyDataSourceCloud
) : PropertyRepository {
    /**
     * The caller supplies the URL, which is not stored here. Freewheel and ads control follow the
     * same pattern.
     */
    override fun getConvivaProperty(convivaEnabledUrl: String): Single<PropertyDTO> =
        propertyDataSourceCloud.getConvivaEnabledProperty(convivaEnabledUrl)

    override fun getFreewheelProperty(freewheelEnabledUrl: String): Single<PropertyDTO> =
        propertyDataSourceCloud.getFreewheelEnabledProperty(freewheelEnabledUrl)

    override fun getAdsControlProperty(adsControlUrl: String): Single<AdsControlDTO> =
        propertyDataSourceCloud.getAdsControlProperty(adsControlUrl)

    override fun getOnDemandProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getOnDemandProperty()

    override fun getProgrammationGridProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getProgrammationGridProperty()

    override fun getStationsProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getStationsProperty()

    override fun getRatingConfigProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getRatingConfigProperty()

    override fun getNewsProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getNewsProperty()

    /**
     * The superHighlights value is passed straight through, with no check here.
     */
    override fun getSuperHighlightsProperty(superHighlights: String): Single<PropertyDTO> =
        propertyDataSourceCloud.getSuperHighlightsProperty(superHighlights)

    /**
     * Cover and search tabs return PropertySerializeStringDTO, not PropertyDTO, so callers handle
     * a different type for these two.
     */
    override fun getCoverProperty(): Single<PropertySerializeStringDTO> =
        propertyDataSourceCloud.getCoverProperty()

    override fun getSearchTabsProperty(): Single<PropertySerializeStringDTO> =
        propertyDataSourceCloud.getSearchTabsProperty()

}
