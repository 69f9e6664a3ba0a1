/*
 * Measures wall-clock time across separate intervals. startTimer stamps the current time into
 * startTime, and stopTimer adds the time since that stamp to totalTime and zeroes startTime; a
 * startTime of zero means no interval is open.
 */
package com.devbrackets.android.exomedia.plugins.launch

import android.util.Log

class TimeConsumedUtils {
    var totalTime: Long = 0
    var startTime: Long = 0

    fun startTimer() {
        Log.d(TAG, "startPlayedTimeCounter() called")
        // Calling this while an interval is open replaces the stamp and drops that interval.
        startTime = System.currentTimeMillis()
    }

    fun stopTimer(): Boolean {
        Log.d(TAG, "stopPlayedTimeCounter() called")

        if (startTime > 0) {
            var time = System.currentTimeMillis() - startTime
            totalTime += time
            Log.d(TAG, "stopPlayedTimeCounter time to add: $time totaltime: $totalTime")
            startTime = 0
            return true
        }

        return false
    }

    companion object {
        private const val TAG = "com.devbrackets.android.exomedia.plugins.launch.TimeConsumedUtils"
    }
}
