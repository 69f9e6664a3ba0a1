/*
 * Countdown subtype that overrides both callbacks: onFinish logs under the FreeWheelPlugin tag,
 * and each callback throws NullPointerException.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

import android.util.Log

class FreeWheelPluginCountDown : CountDownExtendedPT() {

    override fun onFinish() {
        Log.i("FreeWheelPlugin", "skippable ended onfinish")
        throw NullPointerException()

    }


    override fun onTick(l: Long) {
        throw NullPointerException()

    }

}
