/*
 * Tracks whether any activity of the app is visible and tells listeners each time that changes. A
 * resume after being in the background reports foreground at once. A pause reports background only
 * if no activity resumes within 500 ms, so moving between two activities fires nothing.
 */
package com.dorroria.shared.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class Foreground : Application.ActivityLifecycleCallbacks {
    private val handler = Handler(Looper.getMainLooper())

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    val listeners = CopyOnWriteArrayList<Listener>()
    var isInForeground = false
    var isPaused = true


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        isPaused = false
        val wasBackground = !isInForeground
        isInForeground = true
        if (wasBackground) {
            for (l in listeners) {
                // Each listener is wrapped so that one that throws does not stop the others. The
                // copy-on-write list tolerates changes during the loop.
                try {
                    l.onBecameForeground()
                } catch (exc: Exception) {
                    exc.printStackTrace()
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        isPaused = true
        // Drops any check left from an earlier pause, so only the latest one runs.
        handler.removeCallbacksAndMessages(null)
        val runCheck = Runnable {
            if (isInForeground && isPaused) {
                isInForeground = false
                for (l in listeners) {
                    try {
                        l.onBecameBackground()
                    } catch (exc: Exception) {
                        exc.printStackTrace()
                    }
                }
            }
        }
        handler.postDelayed(runCheck, 500)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object

}
