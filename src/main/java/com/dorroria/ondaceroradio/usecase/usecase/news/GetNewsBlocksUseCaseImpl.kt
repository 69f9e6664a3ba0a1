/*
 * Loads news blocks for a URL from the news repository and converts the result with
 * NewsBlockBaseMapper inside the Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapper
import io.reactivex.Single

class GetNewsBlocksUseCaseImpl(private val newsRepository: NewsRepository,
                               private val blockBaseMapper: NewsBlockBaseMapper) : GetNewsBlocksUseCase {
    /**
     * Calls through the interface's getNewsBlocks alias also end here; the url goes to the
     * repository unchecked.
     */
    override fun getBlocks(url: String): Single<NewsBlockBaseBO> {
        return newsRepository
                .getNewsBlocks(url)
                .map { blockBaseMapper.map(it) }
    }
}
