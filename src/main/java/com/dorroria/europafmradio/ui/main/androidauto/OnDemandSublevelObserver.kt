/*
 * Builds folder items for an on-demand sublevel and broadcasts them under the highlight detail
 * tabs key. OnDemandRootObserver sets pendingMediaId before it asks for a single-choice sublevel,
 * and this observer consumes it. An empty program list broadcasts nothing and leaves
 * pendingMediaId unchanged.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class OnDemandSublevelObserver(private val fragment: AndroidAutoManagementFragment): Function1<List<ProgramVO>, Unit> {
    override fun invoke(programs: List<ProgramVO>) {
        if (programs.isNotEmpty()) {
            Timber.d("AUTO comeback ONDEMAND sublevel folder programs of items: ${programs.size}")
            val homePresenter = fragment.homePresenter()
            var onDemandSubLevelFolders = homePresenter.buildProgramItems(null, programs)

            // A pending id is used once: the items get withPendingParent applied and the id is
            // reset to empty, so later emissions are built without a parent.
            if (fragment.pendingMediaId.isNotEmpty()) {
                onDemandSubLevelFolders = fragment.withPendingParent(onDemandSubLevelFolders)
                fragment.pendingMediaId = ""
            }

            val broadcast = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").apply {
                putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
                putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
                    ArrayList(onDemandSubLevelFolders))
            }
            fragment.requireContext().sendBroadcast(broadcast)
        }
    }
}
