/*
 * Contract for loading news by URL: a block listing, a feed detail and a single feed item, each as
 * a Single.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsFeedDetail
import com.dorroria.ondaceroradio.data.entity.NewsFeedItem
import io.reactivex.Single

interface NewsRepository {
    fun getNewsBlocks(url: String): Single<NewsBlockBaseDTO>
    fun getNewsFeed(url: String): Single<NewsFeedDetail>
    fun getNewsItem(url: String): Single<NewsFeedItem>
}
