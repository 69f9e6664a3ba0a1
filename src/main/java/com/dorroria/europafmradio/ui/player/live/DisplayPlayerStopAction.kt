/*
 * Turns off the Wi-Fi reproduction setting, clears the service's player state, then passes the
 * fragment's activity to the live-player click handler.
 */
package com.dorroria.europafmradio.ui.player.live

internal class DisplayPlayerStopAction(private val liveFullPlayerFragment: LiveFullPlayerFragment) : () -> Unit {
    override fun invoke() {
        liveFullPlayerFragment.run {
            signalPresenter.updateWifiReproductionSetting(false)
            audioServiceManager.playerState = null
            audioServiceManager.handleLivePlayerClick(activity)
        }
    }
}
