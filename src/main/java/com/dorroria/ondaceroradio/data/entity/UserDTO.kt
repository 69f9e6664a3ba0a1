/*
 * Wraps a single user name as a required, non-null string.
 */
package com.dorroria.ondaceroradio.data.entity

data class UserDTO(
    val name: String
)
