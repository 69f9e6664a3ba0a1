/*
 * Pairs a source string with its type; both are required and immutable.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SourceBO(
    val src: String,
    val type: String
)
