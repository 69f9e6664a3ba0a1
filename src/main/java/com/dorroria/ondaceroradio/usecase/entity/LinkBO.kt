/*
 * Holds one link's attributes as strings plus a templated flag; equality compares all ten
 * properties.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class LinkBO(
    val deprecation: String,
    val rel: String,
    val href: String,
    val hreflang: String,
    val media: String,
    val profile: String,
    val name: String,
    val title: String,
    val type: String,
    val templated: Boolean
)
