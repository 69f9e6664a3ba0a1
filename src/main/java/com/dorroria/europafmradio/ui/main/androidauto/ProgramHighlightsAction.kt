/*
 * Builds program media items, titled with the programs root string, from the given programs. It
 * then broadcasts them to the media browser as highlightMediaItems, tagged with this app's package
 * name.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.europafmradio.R
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

internal class ProgramHighlightsAction(private val fragment: AndroidAutoManagementFragment) : (List<ProgramVO>) -> Unit {

    override fun invoke(list: List<ProgramVO>) {
        val programsOrganized = fragment.homePresenter.buildProgramItems(fragment.getString(R.string.programs_root), list)
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putExtra(
            "EXTRA_PACKAGE_NAME",
            fragment.requireContext().packageName
        )
        intent.putParcelableArrayListExtra(
            "highlightMediaItems",
            ArrayList(programsOrganized)
        )
        // Uses requireContext, so calling this while the fragment is detached throws instead of
        // skipping.
        fragment.requireContext().sendBroadcast(intent)
        Timber.i("AUTO send highlight programs")
    }
}
