/*
 * Maps each news call onto a NewsApi call with a different name: section uses getNewsMenu, detail
 * uses getNewsItems and items uses getNewsBlocks, so keep these pairings when editing.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.NewsApi

import io.reactivex.Single

class NewsDataSourceCloudImpl(private val newsApi: NewsApi): NewsDataSourceCloud {
    override fun getNewsSection(url: String): Single<*> {
        return newsApi.getNewsMenu(url)
    }

    override fun getNewsDetail(url: String): Single<*> {
        return newsApi.getNewsItems(url)
    }

    override fun getNewsItems(url: String): Single<*> {
        return newsApi.getNewsBlocks(url)
    }
}
