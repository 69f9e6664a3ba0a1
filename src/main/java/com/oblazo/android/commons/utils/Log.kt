package com.oblazo.android.commons.utils

import android.content.Context
import com.oblazo.android.commons.models.LogLevel

/**
 * Log builder of the SDK: d/i/w/e gather messages, writeLog writes those at or above the level
 * stored by the configuration (every message when there is no context or no stored level).
 */
class Log @JvmOverloads constructor(private val tag: String, private val context: Context? = null) {

    private val entries = arrayListOf<Pair<LogLevel, String?>>()

    fun d(message: String?): Log = add(LogLevel.DEBUG, message)

    fun i(message: String?): Log = add(LogLevel.INFO, message)

    fun w(message: String?): Log = add(LogLevel.WARNING, message)

    fun e(message: String?): Log = add(LogLevel.ERROR, message)

    fun e(error: Any?): Log = add(LogLevel.ERROR, error?.toString())

    private fun add(level: LogLevel, message: String?): Log {
        entries.add(level to message)
        return this
    }

    fun writeLog() {
        val minimum = context?.let { CorePreferenceUtils.getLogLevel(it) }?.level ?: 0
        entries.filter { (it.first.level ?: 0) >= minimum }.forEach { (level, message) ->
            val text = message ?: "null"
            when (level) {
                LogLevel.DEBUG -> android.util.Log.d(tag, text)
                LogLevel.INFO -> android.util.Log.i(tag, text)
                LogLevel.WARNING -> android.util.Log.w(tag, text)
                LogLevel.ERROR -> android.util.Log.e(tag, text)
            }
        }
        entries.clear()
    }
}
