/*
 * Logs the last selected station and passes it to the main presenter; a null station is only
 * logged.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.StationVO
import timber.log.Timber

internal class StationSelectedAction(private val fragment: AndroidAutoManagementFragment) : (StationVO?) -> Unit {

    override fun invoke(stationVO: StationVO?) {
        Timber.d("AUTO last getSelectedStation stationVO: $stationVO")

        if (stationVO != null) {
            fragment.mainPresenter.setStation(stationVO)
        }
    }
}
