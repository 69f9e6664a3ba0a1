/*
 * Relays ad-state changes: each call refreshes the session state through
 * binder.updatePlaybackState, then broadcasts NEW_STATE_PLAYING_AD on ACTION_NEW_PLAYING_STATE
 * with the description.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.util.Log

import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState

class PlayingAdStateListener(private val binder: AudioServiceBinder) : PlayerVastAdState {

    override fun onAdState(description: String) {
        //broadcast ad state
        var intent : Intent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        intent.setAction(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_PLAYING_AD)
        // description is a non-null String, so the data extra is always added.
        description?.let {
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", it)
        }

        // The session is updated before the broadcast goes out.
        binder.updatePlaybackState();
        binder.mContext.sendBroadcast(intent)

        Log.i(logTag, "AUTO onPlayingAdStatus");
    }
}
