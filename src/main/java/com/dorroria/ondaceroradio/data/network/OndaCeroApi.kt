/*
 * Retrofit calls that work on arbitrary URLs: one only fires a request, the other returns the raw
 * JSON body as a JsonElement for the caller to parse.
 */
package com.dorroria.ondaceroradio.data.network

import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface OndaCeroApi {

    /**
     * The Completable ignores the response body; with the RxJava adapter it completes on a
     * successful status and errors otherwise.
     */
    @GET
    fun requestUrl(@Url url: String): Completable

    /**
     * Each nullable parameter is left out of the query when null, and types adds one "types"
     * parameter per list element.
     */
    @GET
    fun getJsonContent(
            @Url url: String,
            @Query("offset") offset: Int? = null,
            @Query("size") size: Int? = null,
            @Query("types") types: List<String>? = null,
            @Query("showHighlighted") showHighlighted: Boolean? = null,
            @Query("stationId") stationId: String? = null,
            @Query("siteId") siteId: String? = null
    ): Single<JsonElement>


}
