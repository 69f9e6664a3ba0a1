/*
 * Holds Context helpers for app preferences, sharing and the sleep timer. Rating and sleep values
 * live in one shared preferences file. Sharing goes through a system chooser, and the sleep timer
 * is an alarm clock that fires AudioService's close intent. scheduleSleepModeAlarm stores the
 * target time and finish flag and sets the alarm; cancelSleepModeAlarm resets both preferences and
 * cancels the matching PendingIntent.
 */
package com.dorroria.europafmradio.extension

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.dorroria.europafmradio.R
import com.dorroria.shared.extension.getAlarmManager
import com.dorroria.shared.extension.getPreferences
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.devbrackets.android.exomedia.service.AudioService
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

/**
 * Returns 0 when saveInitRatingTime has never run, otherwise the wall-clock millis of its last
 * call.
 */
internal fun Context.getInitRatingMillis() =
    getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").getLong(
        "INIT_RATING_MILLIS",
        0L
    )

internal fun Context.getInitRatingMillisBoxed() = getRatingAlreadyRequested("com.dorroria.europafm.SHARED_PREFERENCES")

/**
 * Absolute wall-clock time of the pending sleep alarm, or 0 when none is set, since
 * cancelSleepModeAlarm writes 0 and scheduleSleepModeAlarm ignores 0.
 */
internal fun Context.getSleepMillis() =
    getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").getLong(
        "SLEEP_MILLIS_PREF",
        0L
    )

internal fun Context.saveInitRatingTime() =
    getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").edit().putLong(
        "INIT_RATING_MILLIS",
        System.currentTimeMillis()
    ).apply()

/** Shares [url] with [name] (the section detail's share button). */
internal fun Context.share(url: String, name: String?) = shareText(url, name)

/** [shareText] called Java-style, with the context first (the audio player's share action). */
@JvmName("shareTextOf")
internal fun shareText(context: Context, url: String, name: String?, formattedTitle: Boolean) =
    context.shareText(url, name, formattedTitle)

/**
 * Process-wide guard shared by every Context: while it is false, further shareText calls do
 * nothing, so a quick double tap opens only one chooser.
 */
private var shareAvailable = true

internal fun Context.shareText(
    url: String,
    name: String? = "",
    formattedTitle: Boolean = false
) {

    if (shareAvailable) {
        shareAvailable = false
        // With formattedTitle set, the whole text comes from the subject format resource;
        // otherwise the default title is appended after the name and URL.
        val shareExtraText = if (formattedTitle) {
            null
        } else {
            getString(R.string.share_text_default_title)
        }
        val shareExtraSubjectFormat = if (formattedTitle) {
            getString(R.string.share_text_subject_final_format)
        } else {
            null
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_SEND

        val extraText: String = when {
            // The format arguments are passed as name then url, so the resource must use them in
            // that order; an empty format falls through to the plain "name url" text, e.g. name
            // "Show" and url "u" give "Show u".
            formattedTitle && shareExtraSubjectFormat != null && shareExtraSubjectFormat.isNotEmpty() -> {
                String.format(Locale.US, shareExtraSubjectFormat, name, url)
            }
            shareExtraText != null -> {
                "$name $url $shareExtraText"
            }
            else -> {
                "$name $url"
            }
        }

        intent.putExtra(Intent.EXTRA_TEXT, extraText)
        intent.type = "text/plain"

        startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.share_text_sharer_title)
            )
        )

        // Sharing is re-enabled 700 ms later on the main thread, whatever thread made the call.
        Handler(Looper.getMainLooper()).postDelayed({ shareAvailable = true }, 700)
    }
}

internal fun Context.cancelSleepModeAlarm() {
    getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").edit().putLong(
        "SLEEP_MILLIS_PREF",
        0L
    ).apply()
    getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").edit().putBoolean(
        "SLEEP_FINISH_PREF",
        false
    ).apply()
    // scheduleSleepModeAlarm registers the result of this same AudioService.createCloseIntent(this) call with the
    // alarm manager.
    val pendingCloseIntent = AudioService.createCloseIntent(this)
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(pendingCloseIntent)
    // The PendingIntent itself is also cancelled, so it can no longer be sent by anything still
    // holding it.
    pendingCloseIntent.cancel()
}

internal fun Context.scheduleSleepModeAlarm(
    millis: Long,
    finish: Boolean?
) {
    // A millis of 0 means no alarm, so nothing is saved or scheduled.
    if (millis != 0L) {
        // On Android 12 and later without exact-alarm permission, only the settings screen opens;
        // nothing is stored, so the caller must call again after the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !getAlarmManager().canScheduleExactAlarms()) {
            startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
            Timber.i("alarm request open setting screen for scheduleSleepModeAlarm")
        } else {
            getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").edit().putLong(
                "SLEEP_MILLIS_PREF",
                millis
            ).putBoolean("SLEEP_FINISH_PREF", finish ?: false).apply()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            // Logs the target as hh:mm:ss (dd/MM/yyyy) using the 12-hour HOUR field, so an alarm
            // at 22:05 is logged as 10:05:00.
            Timber.d(
                "Sleep Mode Alarm set to: ${
                    calendar.get(Calendar.HOUR).toString().padStart(
                        2,
                        '0'
                    )
                }:" +
                        "${
                            calendar.get(Calendar.MINUTE).toString().padStart(
                                2,
                                '0'
                            )
                        }:" +
                        "${
                            calendar.get(Calendar.SECOND).toString().padStart(
                                2,
                                '0'
                            )
                        } (" +
                        "${
                            calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(
                                2,
                                '0'
                            )
                        }/${
                            (calendar.get(Calendar.MONTH) + 1).toString().padStart(
                                2,
                                '0'
                            )
                        }/" +
                        "${calendar.get(Calendar.YEAR)})"
            )
            val alarmManager = getAlarmManager()
            // AlarmClockInfo takes an absolute wall-clock trigger time, so millis must be an epoch
            // time, not a delay; no show intent is given.
            val clockInfo = AlarmManager.AlarmClockInfo(millis, null)
            alarmManager.setAlarmClock(clockInfo, AudioService.createCloseIntent(this))
            Timber.i("alarm scheduleSleepModeAlarm granted")
        }
    }
}
