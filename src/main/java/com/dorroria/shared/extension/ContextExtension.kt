package com.dorroria.shared.extension

import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

/**
 * Returns false when the lookup throws NameNotFoundException. From API 30, a package hidden by
 * visibility rules also throws it.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName,PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager.getPackageInfo(packageName,0)
        }
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Runs the block on the main thread 500 ms later. The handler keeps this context alive until then.
 */
fun Context.runOnMainDelayed(block: (Context) -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({ block(this) }, 500L)
}

fun Context.getAlarmManager(): AlarmManager {
    // Throws if the system returns no alarm service.
    return getSystemService(AlarmManager::class.java)!!
}

fun Context.getPreferences(sharedPreferences: String): SharedPreferences {
    return this.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE)
}

/**
 * Up to API 29, reads the framework's status_bar_height dimension. From API 30, takes the top
 * inset of the current window metrics.
 */
fun FragmentActivity.getStatusBarHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val statusBarHeight: Int = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    } else {
        wm.currentWindowMetrics.windowInsets.getInsets(
            WindowInsets.Type.statusBars()
        ).top
    }
    return statusBarHeight
}

fun Context.isTablet(): Boolean {
    // 600dp smallest width is the usual tablet threshold.
    return this.resources.configuration.smallestScreenWidthDp >= 600
}

/**
 * A stored 0 and a missing key both return null.
 */
fun Context.getRatingAlreadyRequested(sharedPreferences: String): Long? {
    val ratingTimer = this.getPreferences(sharedPreferences)
        .getLong("RATING_ALREADY_REQUESTED_PREF", 0)
    return if (ratingTimer != 0L) {
        ratingTimer
    } else {
        null
    }
}

fun Context.isSleepFinished(sharedPreferences: String): Boolean {
    // Returns false when the key was never written.
    return getPreferences(sharedPreferences).getBoolean("SLEEP_FINISH_PREF", false)
}

/**
 * [isSleepFinished] under the name the audio player calls it.
 */
fun Context.getSleepFinished(sharedPreferences: String): Boolean = isSleepFinished(sharedPreferences)
