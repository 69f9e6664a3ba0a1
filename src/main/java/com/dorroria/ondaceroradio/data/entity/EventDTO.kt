/*
 * Describes an event read from JSON, with a LiveTypeEnum type, a nullable list of links and two
 * optional image links.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "schedule" fills shareUrl, not a field named schedule; links has no default, so a
 * null list must be handled.
 */
data class EventDTO(
        @SerializedName("eventId") val eventId: String,
        @SerializedName("name") val name: String,
        @SerializedName("type") val type: LiveTypeEnum,
        @SerializedName("links") val links: List<LinkDTO>?,
        @SerializedName("image") val image: ImageLinkDTO? = null,
        @SerializedName("rawImage") val rawImage: ImageLinkDTO? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("schedule") val shareUrl: String? = null
)
