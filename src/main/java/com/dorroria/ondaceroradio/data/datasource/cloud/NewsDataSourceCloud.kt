/*
 * Declares three URL-based news fetches, items, detail and section, each returning an untyped
 * Single.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface NewsDataSourceCloud {
    fun getNewsItems(url: String): Single<*>
    fun getNewsDetail(url: String): Single<*>
    fun getNewsSection(url: String): Single<*>
}
