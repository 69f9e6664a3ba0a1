/*
 * Declares two search reads: a one-shot search that returns a SearchItemResultDTO, and a paged
 * search that returns a SearchResultDTO for one page.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.SearchItemResultDTO

import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import io.reactivex.Single

interface SearchRepository {

    fun search(searchUrl: String, term: String): Single<SearchItemResultDTO>

    fun searchPaged(pageNumber: Int, searchUrl: String, term: String): Single<SearchResultDTO>
}
