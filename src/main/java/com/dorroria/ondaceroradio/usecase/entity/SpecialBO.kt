/*
 * Holds a named item with two optional image links, rawImage and image.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SpecialBO(
    val name: String,
    val rawImage: ImageLinkBO?,
    val image: ImageLinkBO?
)
