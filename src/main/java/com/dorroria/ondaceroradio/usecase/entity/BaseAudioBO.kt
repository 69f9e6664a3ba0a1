package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

/**
 * An on-demand audio of a list, a search or a program. isPlaylist and progressSeconds are set by
 * the screens that know them and start unset.
 */
data class BaseAudioBO(
    val audioType: String,
    val date: Date?,
    val description: String?,
    val downloadable: Boolean,
    val duration: String?,
    val audioId: String,
    val image: ImageLinkBO?,
    val title: String,
    val links: List<LinkBO>,
    val programId: String,
    val shareUrl: String?,
    val linkedNewsUrl: String?,
    val linkedNewsTitle: String?,
    var isPlaylist: Boolean = false,
    var progressSeconds: Int? = null
)
