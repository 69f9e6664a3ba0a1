/*
 * Describes one program section; only isFavorite has a default and is mutable, and since it joins
 * equality, toggling it changes equals and hashCode.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ProgramSectionBO(val sectionId: String, val title: String,
                            val description: String?,
                            val image: ImageLinkBO?, val links: List<LinkBO>,
                            val shareUrl: String?,
                            val programId: String?,
                            var isFavorite: Boolean = false)
