package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for News base. Contains a [List] of [NewsSpecialBO] and a [List] of [NewsItemBO].
 *
 * @see NewsSpecialBO
 * @see NewsItemBO
 */
data class NewsItemBaseBO(
        val id: String,
        val specials: List<NewsSpecialBO>,
        val items: List<NewsItemBO>
)
