/*
 * Applies a chosen playback speed. It sets the speed button label from a string array and, when
 * playback is in a state that takes speed changes, stores the speed on the service manager and
 * sends it to AudioService as a foreground-service intent. It then styles the button one way for
 * speed ONE and another way for any other speed. The label and style are updated even when no
 * intent is sent.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.R
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioService

class AudioFullPlayerObserver8(private val fragment: AudioFullPlayerFragment) :
    (AudioFullPlayerPresenterImpl.AudioSpeed) -> Unit {
    override fun invoke(audioSpeed: AudioFullPlayerPresenterImpl.AudioSpeed) {
        with(fragment) {
            binding?.speedButton?.let { rbButton ->
                rbButton.text = rbButton.resources.getStringArray(R.array.audio_speed_options)[audioSpeed.ordinal]
                getAudioServiceManager().apply {
                    val speed = audioSpeed.floatValue
                    val activity = fragment.activity
                    // No intent is sent when there is no playback event, its content is null, the
                    // speed is unchanged, or the activity is null.
                    playbackStateEvent.value?.let { playbackEvent ->
                        val pair = playbackEvent.peekContent()
                        // Speed changes are not sent while the state is one of these broadcast states
                        if (
                            pair != null && speed != this.playbackSpeed &&
                            pair.first != AudioBroadcastConstants.NEW_STATE_CLOSED &&
                            pair.first != AudioBroadcastConstants.NEW_STATE_STOPPED &&
                            pair.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD && activity != null
                        ) {
                            // The speed is stored before the intent is sent, so a repeat of the
                            // same speed fails the inequality check above and sends nothing.
                            this.playbackSpeed = speed
                            val audio =
                                Intent(activity, AudioService::class.java).apply {
                                    action = "AudioService.ACTION_PLAYBACK_SPEED"
                                    val bundle = Bundle()
                                    bundle.putFloat("ARG_SERVICE_PLAYBACK_SPEED_KEY", speed)
                                    putExtras(bundle)
                                }
                            // startForegroundService delivers the ACTION_PLAYBACK_SPEED action and
                            // the float extra to AudioService.
                            ContextCompat.startForegroundService(activity, audio)
                        }
                    }
                }
                rbButton.context?.also {
                    // Normal speed gets the blue style, and every other speed gets the dark
                    // background with red text.
                    if (audioSpeed == AudioFullPlayerPresenterImpl.AudioSpeed.ONE) {
                        rbButton.background =
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.bg_selected_speed_button
                            )
                        rbButton.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.primary_blue
                            )
                        )
                    } else {
                        rbButton.background =
                            AppCompatResources.getDrawable(
                                it,
                                R.drawable.bg_dark_selected_speed_button
                            )
                        rbButton.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.accent_red
                            )
                        )
                    }
                }
            }
        }
    }
}
