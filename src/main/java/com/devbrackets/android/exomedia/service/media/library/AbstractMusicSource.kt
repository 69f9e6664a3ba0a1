package com.devbrackets.android.exomedia.service.media.library

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat

/**
 * A music source that runs the actions waiting for it once its state reaches 3 (initialized);
 * 4 means loading failed. A search matches titles, ignoring case.
 */
abstract class AbstractMusicSource : MusicSource {
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    @State
    var state: Int = 1
        set(value) {
            field = value
            if (value == 3 || value == 4) {
                synchronized(onReadyListeners) {
                    onReadyListeners.forEach { it(value == 3) }
                    onReadyListeners.clear()
                }
            }
        }

    override fun whenReady(action: (Boolean) -> Unit): Boolean =
        when (state) {
            3, 4 -> {
                action(state == 3)
                true
            }
            else -> {
                onReadyListeners += action
                false
            }
        }

    override fun search(extras: Bundle, query: String): List<MediaMetadataCompat> =
        filter { it.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.contains(query, ignoreCase = true) == true }
}
