/*
 * Retrofit GET that fetches player audio from a caller-supplied URL, adding siteId to the query
 * only when it is not null.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AudioApi {
    @GET
    fun fetchAudioPlayer(
        @Url url: String,
        @Query("siteId") siteId: String? = null,
    ): Single<AudioPlayerDTO>
}
