/*
 * Applies a header state to the home buttons for whichever live channel it is invoked with. Both
 * loading indicators are cleared first on every call. LIVE then updates the primary button's text
 * and icon, NATIONAL_EVENT only the secondary button's icon, and a null or other channel changes
 * nothing more.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.audioservice.AudioServiceManager

internal class HomeHeaderStatesUpdate(
    private val fragment: HomeFragment,
    private val states: HomeFragment.HeaderStates
) : (AudioServiceManager.LiveSignalChannel?) -> Unit {

    override fun invoke(channel: AudioServiceManager.LiveSignalChannel?) {
        with(fragment) {
            updatePlayLoading(false)
            updateSecondaryLoading(false)

            when (channel) {
                AudioServiceManager.LiveSignalChannel.LIVE -> {
                    primaryButton?.text = getHeaderText(states)
                    // The zeros clear the start, top and bottom drawables, so the state icon is
                    // left as the only, trailing one.
                    primaryButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getHeaderIcon(states), 0)
                }
                AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT -> {
                    secondaryButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getHeaderIcon(states), 0)
                }
                else -> Unit
            }
        }
    }
}
