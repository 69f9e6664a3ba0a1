/*
 * Builds program detail items for a program. When there are several, it broadcasts them to the
 * media browser; when exactly one remains, it records the program id and requests that item's
 * audios directly.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

internal class ProgramDetailAction(private val fragment: AndroidAutoManagementFragment) : (ProgramVO) -> Unit {

    override fun invoke(program: ProgramVO) {
        var listOrganized =
            fragment.homePresenter.buildProgramDetailItems(program)

        if (listOrganized.size > 1) {
            // Duplicate filters are removed only once a program id has been recorded by the
            // single-item branch below.
            if (fragment.lastProgramId.length > 0) {
                listOrganized = ArrayList(fragment.removeDuplicateFullProgramFilters(listOrganized))
            }

            // comeback to refresh
            val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            intent.putExtra(
                "EXTRA_PACKAGE_NAME",
                fragment.requireContext().packageName
            )
            Timber.d("AUTO comeback to refresh sendBroadcast : " + listOrganized)
            intent.putParcelableArrayListExtra(
                "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
                listOrganized
            )
            fragment.context?.sendBroadcast(intent)
        }

        // This check runs after the broadcast branch, so a list that duplicate removal trims to
        // one item is both broadcast and bridged; an empty list does neither.
        if (listOrganized.size == 1) {
            // bridged individual program channel
            Timber.d("AUTO comeback programDetail request again to bridge single choice list: " + (listOrganized[0]).getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            fragment.lastProgramId = program.programId
            fragment.requestHighlightProgramAudios((listOrganized[0]).getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID), "")
        }
    }
}
