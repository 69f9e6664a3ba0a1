/*
 * Carries an id, live flag, preroll flag and nullable preroll duration.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class FreeWheelBO(
    val id: String,
    val live: Boolean,
    val prerolls: Boolean,
    val prerollsDuration: Int?
)
