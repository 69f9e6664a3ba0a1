/*
 * Retrofit GETs for news menus, blocks and items, each taking its whole URL from the caller
 * through @Url and returning the parsed body as a Single.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsApi {

    @GET
    fun getNewsMenu(@Url subsection: String): Single<NewsMenuBaseDTO>

    @GET
    fun getNewsBlocks(@Url subsection: String): Single<NewsBlockBaseDTO>

    @GET
    fun getNewsItems(@Url subsection: String): Single<NewsItemsBaseDTO>

}
