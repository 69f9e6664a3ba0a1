/*
 * Caches each received station list on the fragment and broadcasts it to the car as secondary
 * media items tagged with the package name. The broadcast is sent even when the list is empty.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.shared.entity.StationVO
import timber.log.Timber

class StationsObserver(private val fragment: AndroidAutoManagementFragment): Function1<List<StationVO>, Unit> {
    override fun invoke(stationsList: List<StationVO>) {
        fragment.mediaCache.stations = stationsList
        Timber.d("AUTO getStationsList : $stationsList")
        // Items are built only while the fragment has a context; a null result becomes an empty
        // list in the extra.
        val mediaSecondariesList = fragment.context?.let { context ->
            fragment
                .homePresenter()
                .buildSecondaryItems(context, stationsList)
        }
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
        Timber.d("AUTO getStationsList to refresh sendBroadcast : ${mediaSecondariesList?.size}")
        intent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_STATIONS",
            ArrayList(mediaSecondariesList ?: emptyList())
        )

        fragment.context?.sendBroadcast(intent)
    }
}
