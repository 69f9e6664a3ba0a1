/*
 * Opens a clicked news item's link in a custom tab titled with the item's title. Nothing opens
 * when getContentIfNotHandled returns null or the fragment has no activity.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.utils.Event

class NewsClickListener(private val fragment: HomeFragment) : (Event<NewsVO>?) -> Unit {

    override fun invoke(event: Event<NewsVO>?) {
        if (event != null) {
            val newsVO = event.getContentIfNotHandled()
            if (newsVO != null) {
                val activity = fragment.activity
                if (activity != null) {
                    activity.openCustomTab(newsVO.link, newsVO.title)
                }
            }
        }
    }

}
