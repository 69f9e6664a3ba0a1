/*
 * Holds one named boolean setting, optionally tied to a user name.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SettingsBO(
    val name: String,
    val value: Boolean,
    val userName: String?
)
