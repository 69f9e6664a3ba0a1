package com.dorroria.europafmradio.ui.main.news.newssection

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO

/**
 * Exposes the loading, error, empty and refresh flags and the news list as observable LiveData.
 */
interface NewsSectionPresenter {
    fun isLoading(): Boolean
    fun setLoading(loading: Boolean)
    fun getLoadingState(): MutableLiveData<Boolean>
    fun getErrorState(): MutableLiveData<Boolean>
    fun getEmptyState(): MutableLiveData<Boolean>
    fun getRefreshState(): MutableLiveData<Boolean>
    fun getNewsList(): MutableLiveData<List<NewsVO>>
    /**
     * loadMore defaults to false, so omitting it asks for a plain load.
     */
    fun loadNews(
        section: String,
        forceReload: Boolean,
        menuItemType: NewsMenuTypeEnum,
        loadMore: Boolean = false
    )
    fun getSectionTitle(): String?
    fun refresh()
    fun onNewsSelected(newsVO: NewsVO)
    fun onNewsShared(newsVO: NewsVO)
    fun setSectionInfo(title: String, sectionId: String)
}
