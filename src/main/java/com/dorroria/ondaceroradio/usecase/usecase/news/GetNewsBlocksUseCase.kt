/*
 * Contract for loading news blocks from a URL; getNewsBlocks is a default alias that only calls
 * getBlocks.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import io.reactivex.Single

interface GetNewsBlocksUseCase {
    fun getBlocks(url: String): Single<NewsBlockBaseBO>

    fun getNewsBlocks(url: String): Single<NewsBlockBaseBO> = getBlocks(url)
}
