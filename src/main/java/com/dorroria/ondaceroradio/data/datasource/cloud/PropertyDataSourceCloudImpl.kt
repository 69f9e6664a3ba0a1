/*
 * Reads remote properties through PropertyApi. Four calls forward a URL supplied by the caller
 * unchanged. The other seven send fixed URLs that share one endpoint and differ only in the key
 * query value, such as onDemand or programmation. Every method returns PropertyApi's Single as is.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.PropertyApi

import io.reactivex.Single

class PropertyDataSourceCloudImpl(private val propertyApi: PropertyApi): PropertyDataSourceCloud {

    /**
     * Conviva maps onto PropertyApi.getConvivaSettings, whose name does not follow the Enabled
     * naming of this method.
     */
    override fun getConvivaEnabledProperty(convivaEnabledUrl: String): Single<*> {
        return propertyApi.getConvivaSettings(convivaEnabledUrl)
    }

    override fun getFreewheelEnabledProperty(freewheelEnabledUrl: String): Single<*> {
        return propertyApi.getFreewheelEnabled(freewheelEnabledUrl)
    }

    override fun getAdsControlProperty(adsControlUrl: String): Single<*> {
        return propertyApi.getAdsControl(adsControlUrl)
    }

    override fun getSuperHighlightsProperty(url: String): Single<*> {
        return propertyApi.getSuperHighlights(url)
    }

    /**
     * The fixed URLs from here on share one base and differ only in key. To add a property, repeat
     * this pattern with a new key and the matching PropertyApi method.
     */
    override fun getOnDemandProperty(): Single<*> {
        return propertyApi.getOnDemandProperties("https://properties.example/properties/v1/find/radio-properties?key=onDemand")
    }

    override fun getProgrammationGridProperty(): Single<*> {
        return propertyApi.getProgrammationGridProperty("https://properties.example/properties/v1/find/radio-properties?key=programmation")
    }

    override fun getStationsProperty(): Single<*> {
        return propertyApi.getStationsProperty("https://properties.example/properties/v1/find/radio-properties?key=stations")
    }

    override fun getRatingConfigProperty(): Single<*> {
        return propertyApi.getRatingConfig("https://properties.example/properties/v1/find/radio-properties?key=rating")
    }

    override fun getNewsProperty(): Single<*> {
        return propertyApi.getNewsProperty("https://properties.example/properties/v1/find/radio-properties?key=news")
    }

    override fun getCoverProperty(): Single<*> {
        return propertyApi.getPropertyCover("https://properties.example/properties/v1/find/radio-properties?key=cover")
    }

    override fun getSearchTabsProperty(): Single<*> {
        return propertyApi.getSearchTabs("https://properties.example/properties/v1/find/radio-properties?key=search")
    }
}
