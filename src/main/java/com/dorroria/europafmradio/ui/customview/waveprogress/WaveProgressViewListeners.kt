/*
 * Callbacks for touch start, every progress change, and touch end of the bar.
 */
package com.dorroria.europafmradio.ui.customview.waveprogress

interface WaveProgressViewListeners {
    fun onStartTouch(value: Int)
    fun onProgressChanged(value: Int, fromUser: Boolean)
    fun onStopTouch(value: Int)
}
