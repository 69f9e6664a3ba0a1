/*
 * Pairs a user's name with a flag telling whether settings have been configured.
 */
package com.dorroria.ondaceroradio.data.entity

data class LoggedUserDTO(
    val name : String,
    val settingsConfigured : Boolean
)
