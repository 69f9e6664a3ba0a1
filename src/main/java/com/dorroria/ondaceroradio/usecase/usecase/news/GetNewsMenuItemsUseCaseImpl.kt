/*
 * Builds the news menu by fetching data from the repository for a URL and mapping it with
 * NewsMenuBaseMapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapper
import io.reactivex.Single

class GetNewsMenuItemsUseCaseImpl(
    private val newsRepository: NewsRepository,
    private val menuBaseMapper: NewsMenuBaseMapper
) : GetNewsMenuItemsUseCase {

    /**
     * Menu data comes from the repository's getNewsItem call, not from getNewsFeed; the mapper
     * runs only on success.
     */
    override fun getMenuItems(url: String): Single<NewsMenuBaseBO> =
        newsRepository.getNewsItem(url).map { menuBaseMapper.map(it) }

}
