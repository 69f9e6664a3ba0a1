/*
 * Runs the progress loop that startAudio posts on the main looper. Each run broadcasts
 * ACTION_NEW_PROGRESS_POSITION, then reposts itself after 250 ms while binder.progressUpdateCount
 * is below 100. The loop stops once the binder has no view or current item, or when
 * stopAndCloseAudio removes it from the handler.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent

import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

class ProgressUpdateRunnable(private val binder: AudioServiceBinder) : Runnable {

    override fun run() {
        val videoViewRef: EMVideoView? = binder.videoView;
        videoViewRef?.let { view ->
            view.currentMediaItem?.let {

                val positionIntent: Intent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
                positionIntent.setAction(AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION)

                // With currentMediaItem.i true the status is -1 and no data is sent. Otherwise the
                // status is the position and the data is the duration as an int string, for
                // example "90500", or "0" without a view.
                if (view.currentMediaItem.i) {
                    positionIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", -1.toLong())
                } else {
                    positionIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", view.currentPosition)
                    positionIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA", (binder.videoView?.duration?.toInt() ?: 0).toString())
                }

                if (positionIntent.hasExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")) {
                    binder.mContext.sendBroadcast(positionIntent);
                }

                if (binder.progressUpdateCount < 100) {
                    binder.progressHandler?.postDelayed(this, 250)
                }
            }
        }
    }

}
