/*
 * Declares the presenter contract for a news-section screen: loading, error, empty, refresh and
 * list results are exposed as LiveData for a view to observe, and the view calls in for loads,
 * refreshes, selections and section info.
 */
package com.dorroria.europafmradio.ui.main.news.newssection

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.utils.Event

interface NewsSectionPresenter {
    val isLoading: Boolean
    fun setLoading(loading: Boolean)
    val loadingState: MutableLiveData<Boolean>
    val errorState: MutableLiveData<Event<NewsVO>>
    val emptyState: MutableLiveData<Pair<String, String>>
    val refreshState: MutableLiveData<Pair<NewsBlockItemVO, Int>>
    val newsList: MutableLiveData<NewsVO>
    fun loadNews(
        section: String,
        forceReload: Boolean,
        menuItemType: NewsMenuTypeEnum?,
        loadMore: Boolean = false
    )
    fun getSectionTitle(): String?
    fun refresh()
    fun onNewsSelected(newsVO: NewsVO)
    fun onNewsShared(newsVO: NewsVO)
    /**
     * Delegates to onNewsSelected, so implementers only supply that method.
     */
    fun setNewsSelected(newsVO: NewsVO) = onNewsSelected(newsVO)
    /**
     * Forwards to onNewsShared, not onNewsSelected.
     */
    fun setSelectedAudioNews(newsVO: NewsVO) = onNewsShared(newsVO)
    fun setSectionInfo(title: String, sectionId: String)
}
