package com.devbrackets.android.exomedia.service.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * Source of media data.
 */
class SimpleMusicSource(
    val mediaItems: List<MediaMetadataCompat>
) : AbstractMusicSource() {

    /**
     * Iteration follows the order of mediaItems as passed in.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> {
        return mediaItems.iterator()
    }

    override fun load() {
        // The items are already available, so the source moves straight through its load states
        state = 2

        state = 3
    }
}
