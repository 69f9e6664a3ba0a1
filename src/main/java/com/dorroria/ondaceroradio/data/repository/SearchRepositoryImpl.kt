/*
 * Forwards both search calls to SearchDataSourceCloud without changing the term or URL, and casts
 * each result to the declared DTO type.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.SearchItemResultDTO

import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import io.reactivex.Single

class SearchRepositoryImpl(
    private val searchDataSourceCloud: SearchDataSourceCloud
) : SearchRepository {

    override fun search(searchUrl: String, term: String): Single<SearchItemResultDTO> =
        searchDataSourceCloud.search(searchUrl, term) as Single<SearchItemResultDTO>

    /**
     * Arguments reach searchPage in the same order, pageNumber first. Whether page numbers start
     * at zero or one is not decided here.
     */
    override fun searchPaged(
        pageNumber: Int,
        searchUrl: String,
        term: String
    ): Single<SearchResultDTO> =
        searchDataSourceCloud.searchPage(pageNumber, searchUrl, term) as Single<SearchResultDTO>

}
