package com.dorroria.shared.entity

/**
 * The station the main screen plays from; the on-demand screen takes it as the selected station.
 */
typealias PlaybackModeVO = StationVO
