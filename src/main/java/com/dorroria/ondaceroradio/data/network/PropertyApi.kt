/*
 * Retrofit GETs for app configuration and catalogue data: player and ad settings, stations,
 * highlights, covers, property pages, search tabs and rating settings. Each method takes its URL
 * from the caller through @Url, so one interface serves any endpoint that returns the matching DTO
 * shape. Several methods return the same PropertyDTO type for different URLs, so the URL argument
 * alone decides which property is fetched.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PropertyApi {

    @GET
    fun getConvivaSettings(@Url convivaEnabledUrl: String): Single<ConvivaSettingsDTO>

    @GET
    fun getFreewheelEnabled(@Url freewheelEnabledUrl: String): Single<Boolean?>

    @GET
    fun getAdsControl(@Url adsControlUrl: String): Single<AdsControlDTO>

    /**
     * latitude and longitude are nullable strings; Retrofit leaves out lat or lon when that value
     * is null.
     */
    @GET
    fun getStations(@Url stationsUrl: String, @Query("lat") latitude: String?, @Query("lon") longitude: String?): Single<List<StationDTO>>

    @GET
    fun getSuperHighlights(@Url superHighlights: String): Single<List<SuperHighlightDTO>>

    @GET
    fun getPropertyCover(@Url coverUrl: String): Single<PropertyCoverDTO>

    @GET
    fun getStationsProperty(@Url stationsUrl: String): Single<PropertyDTO>

    @GET
    fun getProgrammationGridProperty(@Url programmationGridPropertyUrl: String): Single<PropertyDTO>

    /**
     * Unlike the other property calls, this parses the body as a list of PropertyDTO.
     */
    @GET
    fun getOnDemandProperties(@Url onDemandUrl: String): Single<List<PropertyDTO>>

    @GET
    fun getSearchTabs(@Url searchTabs: String): Single<List<PropertySearchDTO>>

    @GET
    fun getNewsProperty(@Url newsUrl: String): Single<PropertyDTO>

    @GET
    fun getRatingConfig(@Url ratingConfigUrl: String, ): Single<RatingConfigDTO>

}
