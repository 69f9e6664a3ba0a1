/*
 * Plain data holder that ties a program and section (ids, URLs, image and presenters) to a
 * userName and a numeric uid.
 */
package com.dorroria.ondaceroradio.data.entity

/**
 * sectionId defaults to an empty string when not passed.
 */
data class FavoriteDTO(
        val name: String,
        val description: String,
        val presenters: List<String>?,
        val programUrl: String,
        val sectionUrl: String,
        val imageUrl: String,
        val userName: String,
        val programId: String,
        val sectionId: String = "",
        val uid: Long
)
