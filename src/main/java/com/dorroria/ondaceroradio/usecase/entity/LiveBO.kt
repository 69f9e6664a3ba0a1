/*
 * Groups the typed current live items with a nullable, untyped next list.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class LiveBO(
    val current: List<LiveItemBO>,
    val next: List<Any>?
)
