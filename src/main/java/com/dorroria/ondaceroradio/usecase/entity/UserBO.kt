/*
 * Identifies a user by a single required, immutable name.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class UserBO (
    val name: String
)
