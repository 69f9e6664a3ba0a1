package com.dorroria.ondaceroradio.usecase.entity

/**
 * Equality includes oblazoPushBO, which compares only its title and body.
 */
data class NavigationHrefBO(
    val navigationType: NavigationType,
    val url: String,
    val audioType: String?,
    val oblazoPushBO: OblazoPushBO?,
    val programPath: String?,
    val map: ProgramTabBO?
)
