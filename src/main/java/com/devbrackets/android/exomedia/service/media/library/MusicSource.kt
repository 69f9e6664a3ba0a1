package com.devbrackets.android.exomedia.service.media.library

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat

/**
 * Interface for accessing media information from various sources.
 * Initialization of the source is handled in [load].
 *
 * This interface extends [Iterable] so implementations can easily allow access to their items.
 */

interface MusicSource : Iterable<MediaMetadataCompat> {
    /**
     * Searches the media of this source.
     *
     * @return A list of media that are potential matches
     */
    fun search(extras: Bundle, query: String): List<MediaMetadataCompat>

    fun load()

    /**
     * Callers receive a Boolean both as the return value and through the action.
     */
    fun whenReady(action: (Boolean) -> Unit): Boolean
}
