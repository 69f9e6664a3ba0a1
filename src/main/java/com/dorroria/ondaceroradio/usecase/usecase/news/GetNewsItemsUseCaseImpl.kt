/*
 * Fetches the news feed for a URL from the repository and maps it with NewsBaseMapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapper
import io.reactivex.Single

class GetNewsItemsUseCaseImpl(private val newsRepository: NewsRepository, private val newsBaseMapper: NewsBaseMapper) :
    GetNewsItemsUseCase {
    override fun getNewsItems(url: String): Single<NewsItemBaseBO> {
        // This uses the repository's getNewsFeed; repository errors pass through, and the mapper
        // runs only on success.
        return newsRepository.getNewsFeed(url).map { newsBaseMapper.map(it) }
    }
}
