/*
 * Open countdown subtype: onFinish logs under the "count" tag and then throws
 * NullPointerException, while onTick does nothing.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

import android.util.Log

open class CountDownExtendedPT : CountDownBasePT() {
    public override fun onFinish() {
        Log.i("count", "CountDownTimer cancel")
        throw NullPointerException()
    }

    override fun onTick(millisUntilFinished: Long) {}
}
