/*
 * Wraps a lambda as a Runnable and calls it each time run executes.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

class CallbackRunnable constructor(private val closeTooltips: () -> Unit): Runnable {
    override fun run() {
        closeTooltips()
    }
}
