/*
 * Turns the on-demand option list into browse items for the car, then either broadcasts them or,
 * when exactly one item results, browses straight into it. The options are cached on the fragment
 * and converted by the home presenter, and a single item is tagged with alaCartaPath as its
 * parent. An empty list does nothing.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.PropertyVO
import timber.log.Timber

class OnDemandRootObserver(private val fragment: AndroidAutoManagementFragment): Function1<List<PropertyVO>, Unit> {
    override fun invoke(onDemandOptions: List<PropertyVO>) {
        if (onDemandOptions.isNotEmpty()) {
            // Stored on the shared media cache and replaced on each non-empty emission; an empty
            // emission leaves the previous options in place.
            fragment.mediaCache.onDemandOptions = onDemandOptions
            for (option in onDemandOptions) {
                Timber.i("AUTO onDemand option is $option")
            }
            val alaCartaSections = fragment.homePresenter().buildSearchItems(onDemandOptions)

            val browseTreeConfigProvider = fragment.browseTreeConfig

            // With exactly one section, each item is rebuilt with METADATA_KEY_ALBUM_PARENT_MEDIA
            // set to alaCartaPath, so one section gives one tagged copy; any other count uses the
            // presenter's list unchanged.
            val flat: ArrayList<MediaMetadataCompat> = if (alaCartaSections.size == 1) {
                alaCartaSections.map { mediaMetadataCompat: MediaMetadataCompat ->
                    MediaMetadataCompat.Builder(mediaMetadataCompat).apply {
                        this.putString("METADATA_KEY_ALBUM_PARENT_MEDIA", browseTreeConfigProvider.alaCartaPath)
                    }.build()
                }.toCollection(ArrayList())
            } else {
                alaCartaSections
            }

            // Two or more items go out in one broadcast; a single item is never broadcast, and
            // zero items enter neither branch.
            if (flat.size > 1) {
                val broadcast = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS").apply {
                    putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
                    Timber.d("AUTO comeback ONDEMAND root number of items: ${flat.size}")
                    putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_ALACARTA", flat)
                }
                fragment.context?.sendBroadcast(broadcast)
            }

            if (flat.size == 1) {
                Timber.d("AUTO comeback root tab onDemand request again to bridge single choice list ${flat[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
                // Set before browsing so that OnDemandSublevelObserver, seeing a non-empty
                // pendingMediaId, applies withPendingParent to the sublevel items it gets and then
                // clears the id.
                fragment.pendingMediaId = browseTreeConfigProvider.alaCartaPath

                fragment.browseToMediaId(flat[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), "")
            }
        }
    }
}
