/*
 * Prepares playback of a single media id. It finds the item, broadcasts its id and playlist
 * position, then replaces the service's browse items and media source with that one item and
 * prepares it as the playlist. The lookup tries the current media source first, then a fixed
 * series of item lists held on the service. The Boolean argument passed to invoke is not read.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import com.devbrackets.android.exomedia.service.media.library.SimpleMusicSource
import kotlinx.coroutines.launch

internal class AudioServicePrepareFromMediaId(
    private val service: AudioService,
    private val mediaId: String,
    private val playWhenReady: Boolean
): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Index of the requested item in the media source, -1 when it is not there
        service.currentMediaItemIndex =
            service.mediaSource.indexOfFirst { mediaMetadataCompat ->
                mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
            }

        // The broadcast is sent whether or not the item is found later, and it carries the id, the
        // service's package name and the item's index in the loaded playlist.
        val intent = Intent("android.auto.ACTION_SEND_STRING")
        intent.putExtra("android.auto.EXTRA_STRING_PLAY_MEDIA_ID", mediaId)

        // This index is taken from currentPlaylistItemsLoaded by matching description.mediaId, so
        // it can differ from currentMediaItemIndex, which indexes mediaSource.
        val requestedItemToPlayIndex =
            service.currentPlaylistItemsLoaded.indexOfFirst { mediaItem -> mediaItem.description.mediaId == mediaId }
        if (requestedItemToPlayIndex != -1) { // Only when the requested item is in the loaded playlist
            val selectedItem = service.currentPlaylistItemsLoaded[requestedItemToPlayIndex]
            Log.d(
                AudioService.logTag,
                "AUTO CUSTOM_METADATA_KIND_OF_CONTENT: ${selectedItem.description.extras?.getString("CUSTOM_METADATA_KIND_OF_CONTENT", "NONE")}"
            )
            // When the item's extras are null this value is null, and when the extras lack the key
            // it is "NONE".
            intent.putExtra(
                "CUSTOM_METADATA_KIND_OF_CONTENT",
                selectedItem.description.extras?.getString("CUSTOM_METADATA_KIND_OF_CONTENT", "NONE")
            )
        }
        intent.putExtra("EXTRA_PACKAGE_NAME", service.packageName)
        // The index is sent as a string, so an item absent from the loaded playlist gives "-1".
        intent.putExtra("EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX", requestedItemToPlayIndex.toString())
        service.sendBroadcast(intent)

        val itemToPlay: MediaMetadataCompat? = if (service.currentMediaItemIndex != -1) {
            // Retrieve item at its index in the media source
            service.mediaSource.elementAt(service.currentMediaItemIndex)
        } else {
            // Look for item in repositories given its id
            service.let {
                // The lists are searched in this order, and the sequence stops at the first list
                // holding a matching id, so an earlier list wins when ids are duplicated.
                listOf(
                    it.highlightItems,
                    it.noHighlightItems,
                    it.currentBrowseLiveItems,
                    it.highlightMediaItems,
                    it.favouriteMediaItems,
                    it.stationMediaItems,
                    it.liveMediaItemsBackup
                )
            }.asSequence().mapNotNull { mediaItems ->
                mediaItems.firstOrNull { mediaItem ->
                    mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
                }
            }.firstOrNull()
        }

        if (itemToPlay == null) {
            Log.w(
                AudioService.logTag,
                "AUTO onPrepareFromMediaId Content not found: MediaID=$mediaId"
            )
        } else {
            // Copying and then clearing leaves a list holding only itemToPlay, so
            // currentBrowseItems and the new SimpleMusicSource contain exactly that one item.
            val currentBrowseItemsTmp = service.currentBrowseItems.toMutableList()
            currentBrowseItemsTmp.clear()

            currentBrowseItemsTmp.add(0, itemToPlay)
            service.currentBrowseItems = currentBrowseItemsTmp.toList()
            service.mediaSource = SimpleMusicSource(service.currentBrowseItems)
            // Loading runs in a coroutine, and preparePlaylist below is called without waiting for
            // it to finish.
            service.serviceScope.launch {
                service.mediaSource.load()
            }

            Log.d(AudioService.logTag, "AUTO itemToPlay:")
            Log.d(
                AudioService.logTag,
                " AUTO onPrepareFromMediaId - mediaId: ${itemToPlay.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}"
            )
            Log.d(
                AudioService.logTag,
                " AUTO onPrepareFromMediaId - title: ${itemToPlay.getString(MediaMetadataCompat.METADATA_KEY_TITLE)}"
            )

            AudioService.preparePlaylist(
                service = service,
                mediaList = listOf(itemToPlay),
                playWhenReady = playWhenReady
            )

            service.browseTree?.start()
        }
    }
}
