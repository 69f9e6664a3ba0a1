/*
 * Keeps the bottom-bar value in one MutableLiveData that observers read. The setter assigns value,
 * so it must run on the main thread.
 */
package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.ui.BasePresenter

class BottomBarHidePresenterImpl : BottomBarHidePresenter, BasePresenter() {

    private val bottomBarLiveData = MutableLiveData<Int>()

    override fun getBottomBarLiveData(): MutableLiveData<Int> = bottomBarLiveData
    override fun setBottomBarItem(value: Int) {
        bottomBarLiveData.value = value
    }
}
