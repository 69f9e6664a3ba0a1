/*
 * Handler subclass bound to the creating thread's looper, whose handleMessage throws
 * NullPointerException for every message.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

import android.os.Handler
import android.os.Message

internal class CountDownBasePTHandler() : Handler() {

    override fun handleMessage(msg: Message) {
        throw NullPointerException()
    }
}
