package com.dorroria.ondaceroradio.usecase.entity

/**
 * Business object for News item menu.
 */
data class NewsMenuItemBO(
        val id: String,
        val name: String,
        val links: String?,
        val type : String
)
