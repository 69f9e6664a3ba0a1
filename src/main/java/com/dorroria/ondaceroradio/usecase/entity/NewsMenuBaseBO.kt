package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for News base menu. Contains a [List] of [NewsMenuItemBO].
 *
 * @see NewsMenuItemBO
 */
data class NewsMenuBaseBO(val menu: List<NewsMenuItemBO>)
