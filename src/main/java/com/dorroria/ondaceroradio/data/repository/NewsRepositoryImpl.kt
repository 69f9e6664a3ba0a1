/*
 * Loads news from a cloud data source by URL; block listings are rebuilt to drop empty blocks,
 * while feed details and items pass through unchanged.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsFeedDetail
import com.dorroria.ondaceroradio.data.entity.NewsFeedItem
import io.reactivex.Single

class NewsRepositoryImpl(
    private val newsDataSourceCloud: NewsDataSourceCloud
) : NewsRepository {

    /**
     * Copies the block base but keeps only items whose count is null or non-zero, e.g. counts [3,
     * 0, null] keep the first and third; a null blockItems list stays null.
     */
    override fun getNewsBlocks(url: String): Single<NewsBlockBaseDTO> =
        (newsDataSourceCloud.getNewsItems(url) as Single<NewsBlockBaseDTO>)
            .map { blockBase ->
                NewsBlockBaseDTO(
                    blockBase.id,
                    blockBase.frontId,
                    blockBase.title,
                    blockBase.url,
                    blockBase.blockItems?.filter { it.count == null || it.count != 0 }
                )
            }

    override fun getNewsFeed(url: String): Single<NewsFeedDetail> =
        newsDataSourceCloud.getNewsDetail(url) as Single<NewsFeedDetail>

    override fun getNewsItem(url: String): Single<NewsFeedItem> =
        newsDataSourceCloud.getNewsSection(url) as Single<NewsFeedItem>
}
