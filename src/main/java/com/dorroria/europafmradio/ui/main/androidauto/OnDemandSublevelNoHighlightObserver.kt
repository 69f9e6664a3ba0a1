/*
 * Builds on-demand program items under the no-highlight name and broadcasts them to the car with
 * the package name under the no-highlight detail tabs key. An empty program list sends nothing.
 * Unlike OnDemandSublevelObserver, it neither reads nor clears pendingMediaId.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.europafmradio.R
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class OnDemandSublevelNoHighlightObserver(private val fragment: AndroidAutoManagementFragment): Function1<List<ProgramVO>, Unit> {
    override fun invoke(programs: List<ProgramVO>) {
        if (programs.isNotEmpty()) {
            Timber.d("AUTO comeback ONDEMAND sublevel folder programs of items NO highlight: ${programs.size}")
            // The name is a string resource, so it follows the device locale.
            val highLightedAndNotFeed = fragment.homePresenter().buildProgramItems(fragment.getString(R.string.android_auto_no_highlight_on_demand_name), programs)
            val broadcast = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            broadcast.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
            broadcast.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_NO_HIGHLIGHT_DETAIL_TABS", ArrayList(highLightedAndNotFeed))
            fragment.requireContext().sendBroadcast(broadcast)
        }
    }
}
