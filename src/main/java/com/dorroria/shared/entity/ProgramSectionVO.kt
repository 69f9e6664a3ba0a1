/*
 * Describes one program section, linked to its parent program by programId, with an optional image
 * and a favorite flag.
 */
package com.dorroria.shared.entity

data class ProgramSectionVO(
    val sectionId: String,
    val name: String,
    val description: String,
    val image: ImageLinkVO?,
    val links: List<LinkVO>,
    val shareUrl: String?,
    val programId: String,
    val isFavorite: Boolean
)
