/*
 * Declares a paged, filterable content fetch in which every argument except the URL is nullable.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface ContentLinkDataSourceCloud {
    fun fetchContentLink(url: String, page: Int?, pageSize: Int?, tags: List<String>?, enabled: Boolean?, id: String?,
                         lang: String?): Single<*>
}
