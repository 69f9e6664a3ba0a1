/*
 * When invoked with true, asks the home presenter to show its dialog; false does nothing and null
 * throws NullPointerException.
 */
package com.dorroria.europafmradio.ui.main.home

internal class PlayerLiveSignalVerifier(private val fragment: HomeFragment) : (Boolean?) -> Unit {

    override fun invoke(marineMode: Boolean?) {
        if (marineMode!!) {
            fragment.homePresenter.showDialog("", "")
        }
    }
}
