/*
 * Holds one playlist audio entry with its text metadata, links, and optional program, section,
 * sharing and progress details, and implements Loadable.
 */
package com.dorroria.shared.entity

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaylistItemVO(
    val audioId: String,
    val name: String,
    val description: String,
    val url: String,
    val downloadStatus: String,
    val downloadPath: String,
    val date: String,
    val duration: String,
    val audioType: String,
    val programId: String?,
    val links: List<LinkVO>,
    val type: PlayListItemTypeEnum?,
    val programName: String?,
    val section: String?,
    val position: Int?,
    val shareUrl: String?,
    val progressSeconds: Int?,
    val linkedNewsUrl: String?,
    val linkedNewsTitle: String?,
    override var isLoading: Boolean
) : Loadable {
    /**
     * Loadable identity reuses audioId. isLoading is the only var and sits in the constructor, so
     * toggling it changes equals and hashCode.
     */
    override val id: String
        get() = audioId
}
