/*
 * Implements PropertyRepository by forwarding every call to PropertyDataSourceCloud and casting
 * the returned Single to the type the interface declares. Arguments pass through unchanged and no
 * state is held. No call depends on another having run first, so the methods can be called in any
 * order as far as this class is concerned.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySerializeStringDTO

import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import io.reactivex.Single

class PropertyRepositoryImpl(
    private val propertyDataSourceCloud: PropertyDataSourceCloud
) : PropertyRepository {
    /**
     * The interface calls this the Conviva property, while the data source calls it the
     * Conviva-enabled property. Both take the same URL.
     */
    override fun getConvivaProperty(convivaEnabledUrl: String): Single<ConvivaSettingsDTO> =
        propertyDataSourceCloud.getConvivaEnabledProperty(convivaEnabledUrl) as Single<ConvivaSettingsDTO>

    /**
     * The cast is checked only against Single, because the Boolean type argument is erased. A
     * different emitted type would therefore fail at the consumer, not here.
     */
    override fun getFreewheelProperty(freewheelEnabledUrl: String): Single<Boolean> =
        propertyDataSourceCloud.getFreewheelEnabledProperty(freewheelEnabledUrl) as Single<Boolean>

    override fun getAdsControlProperty(adsControlUrl: String): Single<AdsControlDTO> =
        propertyDataSourceCloud.getAdsControlProperty(adsControlUrl) as Single<AdsControlDTO>

    /**
     * Returns a list, unlike the single PropertyDTO returned by the grid, stations and news reads.
     */
    override fun getOnDemandProperty(): Single<List<PropertyDTO>> =
        propertyDataSourceCloud.getOnDemandProperty() as Single<List<PropertyDTO>>

    override fun getProgrammationGridProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getProgrammationGridProperty() as Single<PropertyDTO>

    override fun getStationsProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getStationsProperty() as Single<PropertyDTO>

    override fun getRatingConfigProperty(): Single<RatingConfigDTO> =
        propertyDataSourceCloud.getRatingConfigProperty() as Single<RatingConfigDTO>

    override fun getNewsProperty(): Single<PropertyDTO> =
        propertyDataSourceCloud.getNewsProperty() as Single<PropertyDTO>

    /**
     * The superHighlights string goes to the data source exactly as given.
     */
    override fun getSuperHighlightsProperty(superHighlights: String): Single<List<SuperHighlightDTO>> =
        propertyDataSourceCloud.getSuperHighlightsProperty(superHighlights) as Single<List<SuperHighlightDTO>>

    override fun getCoverProperty(): Single<PropertySerializeStringDTO> =
        propertyDataSourceCloud.getCoverProperty() as Single<PropertySerializeStringDTO>

    override fun getSearchTabsProperty(): Single<List<PropertySearchDTO>> =
        propertyDataSourceCloud.getSearchTabsProperty() as Single<List<PropertySearchDTO>>

}
