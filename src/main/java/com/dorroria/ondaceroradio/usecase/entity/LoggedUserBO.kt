/*
 * Holds a user name and a mutable settingsConfigured flag.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class LoggedUserBO(
    val name: String,
    var settingsConfigured: Boolean
)
