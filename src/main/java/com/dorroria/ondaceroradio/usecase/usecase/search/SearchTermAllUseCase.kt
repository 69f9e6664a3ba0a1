/*
 * Contract for searching a term across all content types.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import io.reactivex.Single

interface SearchTermAllUseCase {
    /**
     * Emits a single SearchBO, or an error.
     */
    fun search(searchUrl: String, term: String): Single<SearchBO>
}
