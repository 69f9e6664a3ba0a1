package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import io.reactivex.Single

/**
 * Search term by type
 */
interface SearchTermTypeUseCase {
    /**
     * Emits one page of results of the given type (a SearchTypeEnum name).
     */
    fun searchType(page: Int, searchUrl: String, type: String, term: String): Single<SearchResultBO>
}
