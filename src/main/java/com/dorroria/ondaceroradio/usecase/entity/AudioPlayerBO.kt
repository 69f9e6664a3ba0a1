/*
 * Carries everything describing one audio item for the player, from media and artwork to tracking,
 * sharing and timing fields, with data-class equality and copy.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class AudioPlayerBO(
    val type: String,
    val subType: String,
    val imgThumb: String?,
    val imgPoster: String,
    val live: Boolean,
    val autoplay: Boolean,
    val download: Boolean,
    val waveform: String?,
    val sources: List<*>,
    val omniture: OmnitureBO?,
    val comscore: ComscoreBO?,
    val urlHits: String?,
    val urlLink: String?,
    val duration: Double,
    val thumbnailUrl: String?,
    val embeddedUrl: String?,
    val playOnDraw: Boolean?,
    val freewheel: FreeWheelBO?,
    val conviva: ConvivaBO?,
    val links: List<*>,
    val title: String,
    val author: String?,
    val shareUrl: String?,
    val description: String?,
    val social: PlayerRrssBO?,
    val footer: String?,
    val audioId: String?,
    val publishDate: Long?,
    val lastModifiedDate: Long?
)
