/*
 * Contract for loading news menu items from a URL; getNewsMenuItems is a default alias for
 * getMenuItems, so implementers need to override only getMenuItems.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import io.reactivex.Single

interface GetNewsMenuItemsUseCase {
    fun getMenuItems(url: String): Single<NewsMenuBaseBO>

    fun getNewsMenuItems(url: String): Single<NewsMenuBaseBO> = getMenuItems(url)
}
