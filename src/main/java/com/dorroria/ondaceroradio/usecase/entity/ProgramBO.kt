/*
 * Carries one program's data; its nullable fields have no defaults, so callers pass them
 * explicitly, even as null.
 */
package com.dorroria.ondaceroradio.usecase.entity

/**
 * isFavorite is mutable and part of equality, so toggling it changes hashCode.
 */
data class ProgramBO(
    val programId: String,
    val name: String,
    val type: String,
    val links: List<LinkBO>,
    var isFavorite: Boolean = false,
    val presenters: List<String>?,
    val image: ImageLinkBO?,
    val appImage: ImageLinkBO?,
    val rawImage: ImageLinkBO?,
    val url: String?,
    val contact: ContactDataBO?,
    val description: String?,
    val schedule: String?,
    val shareUrl: String?,
    val tabs: List<ProgramTabBO>?
)
