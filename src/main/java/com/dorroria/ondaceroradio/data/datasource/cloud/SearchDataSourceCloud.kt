/*
 * Declares an unpaged search and a paged search, both taking a URL and a term.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface SearchDataSourceCloud {
    fun search(searchUrl: String, term: String): Single<*>
    fun searchPage(page: Int, searchUrl: String, term: String): Single<*>
}
