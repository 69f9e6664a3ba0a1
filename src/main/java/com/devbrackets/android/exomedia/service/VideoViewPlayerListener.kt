/*
 * Listens on the view's ExoPlayer and mirrors its events to broadcasts and the media session.
 * Errors broadcast NEW_STATE_ERROR with the cause text. Play and ready changes map to one status,
 * refresh the session through binder.updatePlaybackState and then broadcast. Timeline changes
 * publish STATE_PLAYING to the session from a main-looper post. The listener reads the binder's
 * isPlaybackRequested and liveStateSent flags and sets liveStateSent itself.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

class VideoViewPlayerListener(
        private val binder: AudioServiceBinder,
        private val videoView: EMVideoView
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        //broadcast error
        var intent : Intent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        intent.setAction(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_ERROR)
        // A null cause is sent as the text "null".
        intent.putExtra("AudioBroadcastConstants.EXTRA_DATA", error.cause.toString())
        binder.mContext.sendBroadcast(intent)
    }
    /**
     * Ad playback wins over everything else. Then READY without playWhenReady maps to NEW_STATE_PAUSED, READY
     * with it to NEW_STATE_PLAYING, and IDLE with it to NEW_STATE_STOPPED. Any other combination sends nothing and leaves the
     * session unchanged.
     */
    override fun onPlayerStateChanged(playWhenReady : Boolean, playbackState : Int) {

        // IDLE counts as stopped only with playWhenReady; BUFFERING and ENDED never match. For
        // example, IDLE with playWhenReady false sends nothing.
        val stateIdle = playbackState == Player.STATE_IDLE && playWhenReady
        val statePaused = playbackState == Player.STATE_READY && !playWhenReady
        val statePlaying = playbackState == Player.STATE_READY && playWhenReady
        var audioState: String? = null;

        // An ad reports NEW_STATE_PLAYING_AD whatever the player state, even when none of the
        // three flags matched.
        audioState =
                if (binder.isPlayingAd()) AudioBroadcastConstants.NEW_STATE_PLAYING_AD else if (statePaused) AudioBroadcastConstants.NEW_STATE_PAUSED else if (statePlaying) AudioBroadcastConstants.NEW_STATE_PLAYING else if (stateIdle) AudioBroadcastConstants.NEW_STATE_STOPPED else null

        val intent: Intent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        if (audioState != null) {
            intent.setAction(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
            intent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", audioState)
            // The session is updated before the broadcast.
            binder.updatePlaybackState();
            binder.mContext.sendBroadcast(intent)
        }
    }

    /**
     * Two cases publish STATE_PLAYING with play, pause and seek actions. One is an ad before the
     * session has asked to play; the other is a non-ad item with currentMediaItem.i true, the
     * first time since liveStateSent was cleared. Position and duration are read when the
     * main-looper post runs, not when the event arrives.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)

        var stateBuilder = PlaybackStateCompat.Builder()

        if (!binder.isPlaybackRequested && binder.videoView?.isPlayingAnAd == true) {

            Handler(Looper.getMainLooper()).post(Runnable {
                stateBuilder.setState(
                        PlaybackStateCompat.STATE_PLAYING,
                        binder.getPlaybackPosition(),
                        1f,
                        SystemClock.elapsedRealtime()
                )
                        .setActions(
                                PlaybackStateCompat.ACTION_PLAY
                                        or PlaybackStateCompat.ACTION_PAUSE
                                        or PlaybackStateCompat.ACTION_SEEK_TO
                        )
                binder.applyDurationExtras(stateBuilder)
                binder.mediaSession?.setPlaybackState(stateBuilder.build())

            })

            Log.i(logTag, "AUTO onTimelineChanged update AD setPlaybackState");

        } else if (binder.videoView?.isPlayingAnAd == false && !binder.liveStateSent && videoView.currentMediaItem.i) {

            Handler(Looper.getMainLooper()).post(Runnable {
                stateBuilder.setState(
                        PlaybackStateCompat.STATE_PLAYING,
                        binder.getPlaybackPosition(),
                        1f,
                        SystemClock.elapsedRealtime()
                )
                        .setActions(
                                PlaybackStateCompat.ACTION_PLAY
                                        or PlaybackStateCompat.ACTION_PAUSE
                                        or PlaybackStateCompat.ACTION_SEEK_TO
                        )

                binder.applyDurationExtras(stateBuilder)
                binder.mediaSession?.setPlaybackState(stateBuilder.build())

            })

            Log.i(logTag, "AUTO onTimelineChanged update LIVE setPlaybackState");

            // Set right away, before the post runs, so another timeline change in between does not
            // queue a second live state.
            binder.liveStateSent = true
        }

    }

}
