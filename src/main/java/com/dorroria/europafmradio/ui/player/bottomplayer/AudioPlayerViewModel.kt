/*
 * Holds one integer player state in LiveData, starting at 0; setState replaces it through the
 * value setter, so callers must be on the main thread.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AudioPlayerViewModel : ViewModel() {

    val state = MutableLiveData<Int>(0)

    fun setState(state: Int) {
        this.state.value = state
    }
}
