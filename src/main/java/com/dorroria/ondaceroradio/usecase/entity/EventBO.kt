package com.dorroria.ondaceroradio.usecase.entity

import com.dorroria.ondaceroradio.data.entity.LiveTypeEnum

/**
 * A global or local event of the schedule; links stay null when the source has none.
 */
data class EventBO(
    val eventId: String,
    val name: String,
    val type: LiveTypeEnum,
    val links: List<LinkBO>?,
    val image: ImageLinkBO?,
    val rawImage: ImageLinkBO?,
    val url: String?,
    val description: String?,
    val shareUrl: String?
)
