/*
 * Holds one AudioFocusRequest for media music playback with this object as its listener, so
 * requestAudioFocus and abandonAudioFocus always use the same request. A loss while the view plays
 * pauses it and updates the notification. The pausedByFocusLoss flag then lets a later gain resume
 * playback through the binder, and only in that case.
 */
package com.devbrackets.android.exomedia.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * Audio focus of the service's player: a loss pauses the view, a gain after such a pause resumes
 * it.
 */
class AudioFocusManager(
    context: Context,
    private val binder: AudioServiceBinder,
    private val videoView: EMVideoView
) : AudioManager.OnAudioFocusChangeListener {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener(this)
        .build()
    /**
     * Set only when this class paused playback, so a gain never resumes something the user paused.
     */
    private var pausedByFocusLoss = false

    fun requestAudioFocus(): Boolean =
        audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandonAudioFocus() {
        // Cleared before abandoning, so a later gain does not resume a pause from before the
        // abandon.
        pausedByFocusLoss = false
        audioManager.abandonAudioFocusRequest(focusRequest)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Transient losses that allow ducking are not matched here, so ducking leaves playback
            // running.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (videoView.isPlaying) {
                pausedByFocusLoss = true
                videoView.pause()
                binder.updateNotificationUI(false)
            }
            AudioManager.AUDIOFOCUS_GAIN -> if (pausedByFocusLoss) {
                pausedByFocusLoss = false
                binder.resumeAudio(true)
            }
        }
    }
}
