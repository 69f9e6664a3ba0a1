/*
 * Fetches JSON content from OndaCeroApi after cutting the first brace placeholder out of the URL,
 * while page, size, tags, enabled, id and lang pass through unchanged.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.OndaCeroApi

import io.reactivex.Single

class ContentLinkDataSourceCloudImpl(private val ondaCeroApi: OndaCeroApi): ContentLinkDataSourceCloud {

    override fun fetchContentLink(url: String, page: Int?, pageSize: Int?, tags: List<String>?,
                                  enabled: Boolean?, id: String?, lang: String?): Single<*> {
        var adaptedUrl = url

        // Strip the first "{...}" placeholder from the URL.
        if (url.contains("{") && url.contains("}")) {
            // The cut runs from the first '{' through the first '}' inclusive, so "/list/{id}/x"
            // (indexes 6 and 9) becomes "/list//x".
            adaptedUrl = url.removeRange(url.indexOf('{'), url.indexOf('}') + 1)
        }

        return ondaCeroApi.getJsonContent(adaptedUrl, page, pageSize, tags, enabled, id, lang)
    }
}
