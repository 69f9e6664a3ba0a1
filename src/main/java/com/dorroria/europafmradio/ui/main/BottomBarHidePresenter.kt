/*
 * A contract for publishing one bottom-bar integer through LiveData. setBottomBarHeight writes
 * through setBottomBarItem.
 */
package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData

interface BottomBarHidePresenter {

    fun setBottomBarItem(value: Int)
    fun setBottomBarHeight(height: Int) = setBottomBarItem(height)
    fun getBottomBarLiveData(): MutableLiveData<Int>
}
