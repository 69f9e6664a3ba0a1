/*
 * Contract for the bottom player presenter: it exposes LiveData for a (playing, title) restore
 * pair and for the current PlayerLayout, plus setters that stage and publish them.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import androidx.lifecycle.MutableLiveData

interface BottomPlayerPresenter {
    fun getRestoreState(): MutableLiveData<Pair<Boolean, String>>
    fun getLayoutState(): MutableLiveData<BottomPlayerPresenterImpl.PlayerLayout>
    fun setRestorePlaying(playing: Boolean)
    fun setRestoreTitle(titleRestore: String)
    fun sendRestoreState()
    fun setPlayerLayout(playerLayout: BottomPlayerPresenterImpl.PlayerLayout)
    fun resendRestoreState()
}
