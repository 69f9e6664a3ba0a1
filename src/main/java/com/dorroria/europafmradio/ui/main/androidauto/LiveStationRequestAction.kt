/*
 * Starts the live signal for the selected station through the audio service manager.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.StationVO
import timber.log.Timber

internal class LiveStationRequestAction(private val fragment: AndroidAutoManagementFragment) : (StationVO?) -> Unit {

    override fun invoke(stationVO: StationVO?) {
        Timber.d("AUTO user getStationSelected : $stationVO pending to play live station")
        with(fragment) {
            // A null station throws here because of the non-null assertion.
            audioServiceManager.loadLiveSignal(stationVO!!, activity, true)
        }
    }
}
