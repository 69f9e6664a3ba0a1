package com.dorroria.europafmradio.ui.main.news

import androidx.lifecycle.MutableLiveData

interface NewsPresenter {

    /**
     * Sections become pager pages; refresh reloads them.
     */
    fun getNewsSections(): MutableLiveData<List<SectionVO>>

    fun refresh()
}
