/*
 * Keeps a staged playing flag and title and publishes them together as one restore pair, and
 * publishes the player layout only when it changes. The setRestore methods only store values, and
 * observers see nothing until sendRestoreState or resendRestoreState runs, so callers must set
 * first and send after.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.ui.BasePresenter

class BottomPlayerPresenterImpl : BasePresenter(), BottomPlayerPresenter {

    private var restorePlaying = false
    private var restoreTitle = ""

    private val _restoreState = MutableLiveData<Pair<Boolean, String>>()
    private val restoreState: MutableLiveData<Pair<Boolean, String>> = _restoreState

    private val _layoutState = MutableLiveData<PlayerLayout>()
    private val layoutState: MutableLiveData<PlayerLayout> = _layoutState

    override fun setRestorePlaying(playing: Boolean) {
        restorePlaying = playing
    }

    override fun getRestoreState(): MutableLiveData<Pair<Boolean, String>> = restoreState

    override fun setRestoreTitle(titleRestore: String) {
        restoreTitle = titleRestore
    }

    override fun getLayoutState(): MutableLiveData<PlayerLayout> = layoutState

    override fun sendRestoreState() {
        restoreState.value = Pair(restorePlaying, restoreTitle)
    }

    /**
     * Emits only on the first set or on a real change: with FULL_LIVE_LAYOUT current, passing
     * FULL_LIVE_LAYOUT again notifies no observer, while passing CAR_LIVE_LAYOUT does.
     */
    override fun setPlayerLayout(playerLayout: PlayerLayout) {
        val previousLayout = layoutState.value
        if (previousLayout != null) {
            if (previousLayout != playerLayout) {
                layoutState.value = playerLayout
            }
        } else {
            layoutState.value = playerLayout
        }
    }

    /**
     * Builds a fresh Pair from the staged fields, so it publishes again even when nothing changed.
     */
    override fun resendRestoreState() {
        restoreState.value = Pair(restorePlaying, restoreTitle)
    }

    enum class PlayerLayout {
        FULL_LIVE_LAYOUT,
        CAR_LIVE_LAYOUT,
        FULL_AUDIO_LAYOUT,
        CAR_AUDIO_LAYOUT
    }
}
