package com.dorroria.ondaceroradio.usecase.entity

/**
 * Whether Conviva tracking runs: for which share of users, for every live or only the listed ones,
 * and for on-demand audio.
 */
data class ConvivaSettingsBO(
    val enabled: Boolean,
    val percentEnabled: Int,
    val allLives: Boolean,
    val lives: List<String>,
    val allVod: Boolean
)
