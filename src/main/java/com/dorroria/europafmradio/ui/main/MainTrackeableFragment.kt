/*
 * Lets a main-screen fragment have its tracking switched on or off.
 */
package com.dorroria.europafmradio.ui.main

interface MainTrackeableFragment {
    fun setTrackingEnabled(tracking: Boolean)
}
