/*
 * Plain settings: on flag, percentage, live and on-demand scope, with alias getters and an all-off
 * default.
 */
package com.dorroria.shared.entity

data class ConvivaSettingsVO(
    val enabled: Boolean,
    val percentEnabled: Int,
    val allLives: Boolean,
    val lives: List<*>,
    val allVod: Boolean
) {
    /** The names the live player reads the settings by. */
    val allLive: Boolean get() = allLives
    val liveStationIds: List<*> get() = lives

    companion object {
        /**
         * Every flag off, zero percent, no lives.
         */
        val DEFAULT = ConvivaSettingsVO(
            enabled = false,
            percentEnabled = 0,
            allLives = false,
            lives = emptyList<Any>(),
            allVod = false
        )
    }
}
