/*
 * Contract for loading a news feed from a URL as one business object.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import io.reactivex.Single

interface GetNewsItemsUseCase {
    fun getNewsItems(url: String): Single<NewsItemBaseBO>
}
