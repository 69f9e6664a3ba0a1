/*
 * Holds one playlist entry's audio metadata, download state and playback progress as a plain
 * value, with equality and copy generated by the data class.
 */
package com.dorroria.ondaceroradio.data.entity

/**
 * Optional fields default to null, but programId must still be passed; linkedNewsUrl is the only
 * mutable field, and changing it alters equals and hashCode results.
 */
data class PlaylistItemDTO(
    val audioId: String,
    val name: String,
    val description: String,
    val url: String,
    val downloadStatus: String,
    val downloadPath: String,
    val date: String,
    val duration: String,
    val audioType: String,
    val links: List<LinkDTO>,
    val programId: String?,
    val type: String? = null,
    val programName: String? = null,
    val section: String? = null,
    val position: Int,
    val userName: String,
    val shareUrl: String? = null,
    val progressSeconds: Int? = null,
    var linkedNewsUrl: String? = null,
    val linkedNewsTitle: String? = null
)
