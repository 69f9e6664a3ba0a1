/*
 * Runnable task; running it throws NullPointerException into whichever thread calls run.
 */
package com.devbrackets.android.exomedia.plugins.u7d

class AdOnTickRunnable : Runnable {
    override fun run() {
        // Always fails.
        throw NullPointerException()
    }

}
