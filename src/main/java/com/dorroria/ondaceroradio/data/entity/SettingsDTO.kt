/*
 * Carries one named boolean setting together with the user name it belongs to.
 */
package com.dorroria.ondaceroradio.data.entity

data class SettingsDTO(
        val name: String,
        val value: Boolean,
        val userName: String
)
