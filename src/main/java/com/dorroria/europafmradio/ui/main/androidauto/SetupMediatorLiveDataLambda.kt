/*
 * Handles each paired update of live programme data and the car connection flag. It reports the
 * connection to the fragment and then does one of two things: it replays the first current live
 * item, or, on a connected update, it builds live media items, broadcasts them, and refreshes
 * station metadata or the live signal and playback. The fragment's isLiveConnected,
 * isFirstLiveLoad and isStationChange flags carry state between calls.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.europafmradio.R
import com.dorroria.shared.entity.LiveVO
import timber.log.Timber

internal class SetupMediatorLiveDataLambda(private val fragment: AndroidAutoManagementFragment) : Function1<Pair<LiveVO?, Boolean>, Unit> {
    override fun invoke(liveState: Pair<LiveVO?, Boolean>) {
        val liveVOValue = liveState.first
        val isConnectedVal = liveState.second
        // This runs before the null check, so the fragment hears every connection change even
        // while live data is not ready.
        fragment.onAutoConnectionChanged(isConnectedVal)

        if (liveVOValue == null) {
            Timber.i("AndroidAUTO live CHANGEPROGRAM: currentLiveVO is not ready yet")
            return
        }
        val liveVO = liveVOValue
        val currentLive = liveVO.current

        // This branch covers a connection that was already active and still is, with no program
        // change event pending. Here only the first current item is replayed, and the media items
        // are not rebuilt or broadcast.
        if (fragment.isLiveConnected && isConnectedVal && fragment.programChangeEvent.value != Unit) {
            Timber.i("AndroidAUTO live CHANGEPROGRAM observable exit...")
            fragment.livePlayer().playLiveItem(
                fragment.activity,
                currentLive[0]
            )
            return
        }
        Timber.i("AndroidAUTO live CHANGEPROGRAM: continue with liveVO = $liveVO, isConnected = $isConnectedVal")
        fragment.isLiveConnected = isConnectedVal
        if (isConnectedVal) {
            Timber.i("AndroidAUTO live CHANGEPROGRAM: live is connected")
            val mediaItemsLive = fragment.mediaItemsProvider().buildLiveMediaItems(
                liveVO,
                fragment.getString(R.string.title_android_auto_live_now_on_air),
                fragment.isFirstLiveLoad
            )
            // The flag is cleared after the first build, so every later build passes false.
            fragment.isFirstLiveLoad = false

            val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            intent.putExtra(
                "EXTRA_PACKAGE_NAME",
                fragment.requireContext().packageName
            )
            intent.putParcelableArrayListExtra(
                "liveMediaItems",
                ArrayList(mediaItemsLive)
            )
            fragment.requireContext().sendBroadcast(intent)

            Timber.d("AndroidAUTO live play sendBroadcast LIVE or STATION items")

            // A pending station change refreshes metadata only once a current station exists.
            // Until then the flag stays set, and nothing is played.
            if (fragment.isStationChange && fragment.stationPresenter().currentStation().value != null) {
                Timber.d("AUTO live station is ${mediaItemsLive[0].getString("android.media.metadata.TITLE")} updated metadata")
                fragment.updateStationMetadata()
                fragment.isStationChange = false
            } else if (!fragment.isStationChange) {
                Timber.i("AndroidAUTO live setCurrentLiveSignal")
                fragment.signalPresenter().setCurrentLiveSignal(liveVO)
                fragment.livePlayer().playLiveItem(
                    fragment.activity,
                    currentLive[0]
                )
            }

        } else {
            Timber.i("AndroidAUTO prevent track calls")
        }
    }
}
