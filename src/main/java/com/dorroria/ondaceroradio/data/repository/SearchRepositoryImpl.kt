package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.SearchItemResultDTO

import io.reactivex.Single

class SearchRepositoryImpl(
    private val searchDataSourceCloud: SearchDataSourceCloud
) : SearchRepository {

    override fun search(searchUrl: String, term: String): Single<MutableList<SearchItemResultDTO>> =
        searchDataSourceCloud.search(searchUrl, term)

    /**
     * pageNumber goes to searchPage unchanged. No range check is made here, so zero or negative
     * values reach the data source.
     */
    override fun searchPaged(
        pageNumber: Int,
        searchUrl: String,
        term: String
    ): Single<MutableList<SearchItemResultDTO>> =
        searchDataSourceCloud.searchPage(pageNumber, searchUrl, term)

}
