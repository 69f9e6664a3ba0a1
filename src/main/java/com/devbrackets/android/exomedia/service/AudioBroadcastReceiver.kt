/*
 * Dispatches incoming broadcasts by action to the Context that received them: the GPI-state action
 * calls onGpiStateChanged, the playing-state action passes the status and extra strings to
 * onAudioStateChanged, and the progress action passes a long position and an extra string to
 * onPlayerPositionChanged. The three nested interfaces are the contracts that Context must
 * implement, and each branch checks for its own interface before calling it. Actions are compared
 * with values from AudioBroadcastConstants, while extras are read under fixed string keys.
 */
package com.devbrackets.android.exomedia.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class AudioBroadcastReceiver : BroadcastReceiver() {
    interface OnAudioStateListener {
        /**
         * To notify the client that the audio state changed.
         *
         * @param action        Audio State
         * @param extraData     if available
         */
        fun onAudioStateChanged(action: String?, extraData: String?)
    }

    interface OnGPIStateListener {
        fun onGpiStateChanged()
    }

    interface OnPlayerPositionListener {
        /**
         * To notify the client about the current progress time.
         *
         * @param playerPosition    Player position
         * @param extraData         any data if available
         */
        fun onPlayerPositionChanged(playerPosition: Long, extraData: String?)
    }

    /**
     * Handle the broadcasts from the service and notifies the listeners
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a null action does nothing, and an action that matches none of the
        // three constants is ignored.
        if (intent != null) {
            intent.action?.let {
                if (it == AudioBroadcastConstants.getActionNewGpiState()) {
                    // The Context must implement the listener for this action, or a
                    // RuntimeException naming both the Context class and the interface is thrown.
                    if (context !is OnGPIStateListener) {
                        throw RuntimeException(context.javaClass.name + " must implement " + OnGPIStateListener::class.java.name)
                    }

                    // Extracts the data from the intent
                    val newGpiState = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")
                    val extraData = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")

                    context.onGpiStateChanged()
                } else if (it == AudioBroadcastConstants.getActionNewPlayingState()) {
                    if (context !is OnAudioStateListener) {
                        throw RuntimeException(context.javaClass.name + " must implement " + OnAudioStateListener::class.java.name)
                    }

                    // Either string is null when the sender did not put it.
                    val action = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")
                    val extraData = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")

                    context.onAudioStateChanged(action, extraData)
                } else if (it == AudioBroadcastConstants.getActionNewProgressPosition()) {
                    if (context !is OnPlayerPositionListener) {
                        throw RuntimeException(context.javaClass.name + " must implement " + OnPlayerPositionListener::class.java.name)
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A missing position extra yields -1, so listeners can receive -1 in place of
                    // a real position.
                    val newPlayerPosition =
                        intent.getLongExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", -1)

                    val extraData = intent.getStringExtra("AudioBroadcastConstants.EXTRA_DATA")
                    context.onPlayerPositionChanged(newPlayerPosition, extraData)
                }
            }
        }
    }
}
