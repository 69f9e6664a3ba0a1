/*
 * Holds an image's URL together with its alt text and title.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ImageLinkBO(val alt: String, val title: String, val url: String)
