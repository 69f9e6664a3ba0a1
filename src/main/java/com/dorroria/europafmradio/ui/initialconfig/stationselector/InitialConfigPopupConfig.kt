package com.dorroria.europafmradio.ui.initialconfig.stationselector

/**
 * The modes of [InitialConfigPopupClickListener] the station step's buttons use.
 */
object InitialConfigPopupConfig {
    /** The close button: opens the tip popup asking whether to look for the nearest station. */
    const val EXIT = 0

    /** The cancel button while the location is sought: answers the tip "no" and closes it. */
    const val LOADING_COORDS = 3
}
