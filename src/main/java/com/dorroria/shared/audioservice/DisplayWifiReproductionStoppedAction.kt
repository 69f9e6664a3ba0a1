/*
 * Turns the wifi setting off, resets the manager's unused flag, player state and restart flag,
 * posts a false wifi-background event, then restores the session with an internet check.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

import com.dorroria.shared.utils.Event

internal class DisplayWifiReproductionStoppedAction(
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity?
) : () -> Unit {
    override fun invoke() {
        manager.updateWifiSetting(false)
        manager.unusedLiveData.value = false
        manager.playerState = null
        manager.needsRestart = false
        manager.wifiBackgroundLiveData.postValue(Event(false))
        manager.restoreSessionState(checkInternetConnection = true, activity = activity)
    }
}
