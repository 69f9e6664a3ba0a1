package com.dorroria.ondaceroradio.usecase.entity

/**
 * Holds one saved favorite: program and section ids, URLs, display text and a numeric uid.
 */
data class FavoriteBO(
    val name: String,
    val description: String,
    val presenters: List<Any>?,
    val programUrl: String,
    val sectionUrl: String,
    val imageUrl: String,
    val userName: String?,
    val programId: String,
    val sectionId: String,
    val uid: Long
)
