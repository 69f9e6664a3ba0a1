package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for News item.
 */
data class NewsItemBO (
        val id: String,
        val title: String?,
        val pretitle: String?,
        val link: String,
        val image: String,
        val audiosLink: String?,
        val type: String,
        val audiosList: List<NewsItemBO>? = null
)
