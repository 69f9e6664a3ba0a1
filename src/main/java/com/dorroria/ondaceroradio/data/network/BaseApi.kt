/*
 * Retrofit endpoints for resolving a navigation href, reading live data for a station and running
 * searches. The first two use fixed paths resolved against the client's base URL, while both
 * search calls take their whole URL from the caller and add only query parameters.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface BaseApi {
    @GET("cmsradios/v1/url")
    fun getNavigationHref(@Query("href") href: String, @Query("siteId") siteId: String): Single<NavigationHrefDTO>

    /**
     * With Retrofit's RxJava adapter this Observable emits the one HTTP response and then
     * completes; it is not a stream of live updates.
     */
    @GET("cmsradios/v1/live")
    fun getLive(
        @Query("stationId") stationId: String
    ): Observable<LiveDTO>

    @GET
    fun search(
        @Url url: String,
        @Query("text") text: String,
        @Query("offset") offset: Int,
        @Query("size") size: Int
    ): Single<SearchResultDTO>

    /**
     * The search text is sent under the query name "text", although the Kotlin parameter is named
     * query.
     */
    @GET
    fun searchAll(
        @Url url: String,
        @Query("maxResults") maxResults: Int,
        @Query("text") query: String
    ): Single<SearchAllDTO>
}
