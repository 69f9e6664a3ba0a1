/*
 * Presenter contract for the full live player; by default, sharing does the same tracking as
 * trackEuropaEvent.
 */
package com.dorroria.europafmradio.ui.player.live

import androidx.lifecycle.MutableLiveData

interface LiveFullPlayerPresenter {
    fun getPlaybackState(): MutableLiveData<Any?>
    fun trackLiveScreen()
    fun trackCarModeScreen()
    fun trackEuropaEvent()
    fun onShareClicked() = trackEuropaEvent()
}
