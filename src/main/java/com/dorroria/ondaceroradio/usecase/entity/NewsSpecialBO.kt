package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for News special item.
 */
data class NewsSpecialBO(
        val id: String,
        val title: String?,
        val pretitle: String?,
        val link: String,
        val image: ImageLinkBO?
)
