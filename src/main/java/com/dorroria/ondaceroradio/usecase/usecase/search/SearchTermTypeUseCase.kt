package com.dorroria.ondaceroradio.usecase.usecase.search

import io.reactivex.Single

/**
 * Search term by type
 */
interface SearchTermTypeUseCase {
    /**
     * Emits Any, so callers must cast the result to the type they expect.
     */
    fun searchType(type: Int, searchUrl: String, term: String, parser: String): Single<Any>
}
