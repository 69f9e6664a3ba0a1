package com.devbrackets.android.exomedia.plugins.vastreader

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * Timer task that posts the ad tracking update to the main thread
 */
internal class AdTrackingTask(
    private val adapter: VideoAdPlayerAdapter
) : TimerTask() {

    /**
     * Runs on the Timer thread. Each tick posts to the main looper, so the onAdProgress callbacks
     * fire on the UI thread.
     */
    override fun run() {
        Handler(Looper.getMainLooper()).post {
            adapter.notifyImaSdkAboutAdProgress()
        }
    }
}
