/*
 * Reacts to a program detail emission by reading the current section detail, passing its links to
 * the program view model and relaying the resulting link list to the car as podcast items. The
 * links observer is registered once per instance on the given owner. After that, every links
 * emission updates the media cache and broadcasts again.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class ProgramDetailObserver(
    private val fragment: AndroidAutoManagementFragment,
    private val owner: LifecycleOwner
) : Function1<ProgramVO, Unit> {
    /**
     * Guards the single registration; nothing here resets it, so the links observer stays bound
     * for the owner's lifetime.
     */
    private var linksObserved = false

    override fun invoke(parentFolder: ProgramVO) {
        Timber.d("AUTO comeback to refresh getProgramDetail().observet")
        // With no current section detail value nothing happens, not even setSectionLinks, and
        // linksObserved stays false.
        fragment.programViewModel().sectionDetailLiveData().value?.also {
                detailSection ->
            Timber.d("AUTO comeback to refresh getSectionDetailLiveData().valu")

            fragment.programViewModel().setSectionLinks(detailSection.links)
            Timber.d("AUTO comeback to refresh loadInitialSectionLinkSections")
            // setSectionLinks runs before registration, so if the links live data already holds a
            // value, the first observe delivers it at once.
            if (!linksObserved) fragment.programViewModel().sectionLinksLiveData().observe(owner, Observer { links ->
                fragment.mediaCache.sectionLinks = links
                Timber.i("AUTO got audio detail section links of a list size: ${links.size} first item title: ${links.firstOrNull()?.title}")

                val programDetailTabs = fragment.homePresenter().buildPodcastItems(links)

                val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                Timber.d("AUTO comeback to refresh sendBroadcast detail section list: $programDetailTabs")
                intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", programDetailTabs)
                intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
                fragment.context?.sendBroadcast(intent)
            })
            linksObserved = true
        }
    }
}
