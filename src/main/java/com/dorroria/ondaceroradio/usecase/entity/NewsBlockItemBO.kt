package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for NewsBlock item. Contains a [List] of [LinkBO].
 *
 * @see LinkBO
 */
data class NewsBlockItemBO (
        val id: String,
        val title: String,
        val type: String,
        val count: Int,
        val links: List<LinkBO>
)
