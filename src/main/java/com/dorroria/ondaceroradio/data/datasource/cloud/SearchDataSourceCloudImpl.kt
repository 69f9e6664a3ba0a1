/*
 * Runs searches on BaseApi with fixed numbers: search calls searchAll with 3 placed before the
 * term, and searchPage calls search with the given page followed by 10.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.BaseApi

import io.reactivex.Single

class SearchDataSourceCloudImpl(private val baseApi: BaseApi): SearchDataSourceCloud {

    override fun search(searchUrl: String, term: String): Single<*> {
        return baseApi.searchAll(searchUrl, 3, term)
    }

    override fun searchPage(page: Int, searchUrl: String, term: String): Single<*> {
        return baseApi.search(searchUrl, term, page, 10)
    }
}
