/*
 * Every field is nullable and defaults to null, so an empty instance is allowed.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ProgramDetailTabBO(
    val url: String? = null,
    val href: String? = null,
    val pageType: String? = null,
    val tab: String? = null
)
