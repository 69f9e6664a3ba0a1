package com.dorroria.shared.entity

/**
 * shareUrl is the only var, so it can be reassigned after construction. Links are a
 * star-projected list whose elements read as Any?.
 */
data class AudioPlayerVO (
        val type: String,
        val subType: String,
        val imgThumb: String?,
        val imgPoster: String,
        val live: Boolean,
        val autoplay: Boolean,
        val download: Boolean,
        val waveform: String?,
        val sources: List<SourceVO>,
        val omniture: OmnitureVO?,
        val comscore: ComscoreVO?,
        val urlHits: String?,
        val urlLink: String?,
        val duration: Double,
        val thumbnailUrl: String?,
        val embeddedUrl: String?,
        val playOnDraw: Boolean?,
        val freewheel: FreeWheelVO?,
        val conviva: ConvivaVO?,
        val links: List<*>,
        val title: String,
        val author: String?,
        var shareUrl: String?,
        val description: String?,
        val social: PlayerRrssVO?,
        val footer: String?,
        val audioId: String?,
        val publishDate: Long?,
        val lastModifiedDate: Long?
 ) {
    /** The episode's page, which the full player shares, and its title there. */
    val episodeUrl: String? get() = shareUrl
    val shareTitle: String get() = title
}
