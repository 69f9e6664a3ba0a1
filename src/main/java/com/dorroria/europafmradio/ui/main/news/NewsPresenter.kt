/*
 * Contract through which the news screen reads its sections and asks for reloads.
 */
package com.dorroria.europafmradio.ui.main.news

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.NewsMenuItemVO

interface NewsPresenter {

    val newsSections: MutableLiveData<List<NewsMenuItemVO>>

    fun refresh()
}
