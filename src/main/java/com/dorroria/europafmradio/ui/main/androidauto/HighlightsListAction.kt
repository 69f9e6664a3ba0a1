/*
 * Turns a list of audios into highlight media items through the home presenter and stores the raw
 * list as the browse state's programs. It then broadcasts the items in an update-media-items
 * intent tagged with this app's package name.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.shared.entity.BaseAudioVO
import timber.log.Timber

internal class HighlightsListAction(private val fragment: AndroidAutoManagementFragment) : (List<BaseAudioVO>) -> Unit {

    override fun invoke(list: List<BaseAudioVO>) {
        // highlights
        val listOrganized =
            fragment.homePresenter.buildHighlightItems(list)

        // comeback to refresh fullprograms
        fragment.browseState.programs = list

        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
        Timber.d("AUTO comeback to refresh fullprograms sendBroadcast list size: " + listOrganized.size)

        intent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
            ArrayList(listOrganized)
        )

        // Nothing is sent if the fragment has no context at this point.
        fragment.context?.sendBroadcast(intent)
    }
}
