/*
 * Converts a nullable section list into news items, then either broadcasts them or, for a single
 * section, loads that section's detail directly. A null list is ignored. An empty list builds
 * items but neither broadcasts nor loads anything.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.ProgramSectionVO
import timber.log.Timber

class SectionListObserver(private val fragment: AndroidAutoManagementFragment): Function1<List<ProgramSectionVO>?, Unit> {
    override fun invoke(sectionsObserved: List<ProgramSectionVO>?) {
        sectionsObserved?.also { sectionsList ->
            val mediaItems = fragment.homePresenter().buildNewsItems(sectionsList)

            // Both branches test the section count rather than the number of built items.
            if (sectionsList.size > 1) {
                val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
                Timber.d("AUTO comeback to refresh section sendBroadcast : $mediaItems")
                intent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS", ArrayList(mediaItems))
                fragment.context?.sendBroadcast(intent)
            }

            if (sectionsList.size == 1) {
                Timber.d("AUTO comeback programDetail request again to bridge single choice list: ${mediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
                // The id is kept in pendingMediaId and read back as the section id for
                // loadSectionDetail. It stays set here for whichever observer later consumes it.
                fragment.pendingMediaId = mediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toString()

                Timber.d("AUTO loadSectionDetail browse click sublevel")
                fragment.programViewModel()
                    .loadSectionDetail(fragment.pendingMediaId, null, null, true)
            }
        }
    }
}
