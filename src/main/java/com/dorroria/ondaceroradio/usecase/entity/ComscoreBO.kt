/*
 * Holds three optional Comscore values of an item: tag, channel and content form.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ComscoreBO(
    val comscoreTag: String?,
    val channel: String?,
    val contentForm: String?
)
