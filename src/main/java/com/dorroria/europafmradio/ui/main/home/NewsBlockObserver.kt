/*
 * Applies a news block event, a pair of block and loading state, to the home HomeNewsAdapter, then
 * stops the pull-to-refresh spinner and runs onNewsLoaded.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.extension.onNewsLoaded
import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.shared.entity.NewsBlockItemVO

class NewsBlockObserver(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(newsEvent: Any?) {
        fun HomeFragment.updateHomeUI(pair: Pair<NewsBlockItemVO?, Int>?) {
            // A null pair, block or news list skips only the adapter update; the refresh reset and
            // onNewsLoaded below still run.
            if (pair == null) return
            val news = pair.first?.news ?: return
            // The list may be empty. Only the first item, if any, takes the block title as its
            // section.
            val newsBlockItem1 = news.firstOrNull()
            newsBlockItem1?.section = pair.first?.title
            val loadingState = pair.second
            binding?.let { homeBinding ->
                val newsAdapter = homeBinding.recyclerView.adapter as HomeNewsAdapter
                newsAdapter.loadingState = loadingState
                newsAdapter.updateItems(homeBinding.root.context, news.toMutableList(), isScrolling)
                // isScrolling is passed to updateItems first and cleared afterwards, so it affects
                // one update only unless set again.
                if (isScrolling) {
                    isScrolling = false
                }
            }
        }

        val newsEvent2 = newsEvent as Pair<NewsBlockItemVO?, Int>?
        with(homeFragment) {
            updateHomeUI(newsEvent2)
        }
        homeFragment.binding?.swipeRefreshLayout?.isRefreshing = false
        onNewsLoaded(homeFragment)
    }
}
