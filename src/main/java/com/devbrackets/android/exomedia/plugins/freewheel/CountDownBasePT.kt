package com.devbrackets.android.exomedia.plugins.freewheel

/**
 * Base for a countdown with finish and tick callbacks.
 */
abstract class CountDownBasePT {
    var running = false
    abstract fun onFinish()
    abstract fun onTick(millisUntilFinished: Long)
    companion object
}
