/*
 * Holds one playable audio entry as a value whose equals, hashCode and copy use every constructor
 * field, including the mutable progressSeconds.
 */
package com.dorroria.ondaceroradio.usecase.entity

/**
 * Since programName has a default but section after it has none, positional calls must still pass
 * programName; progressSeconds is nullable yet starts at 0.
 */
data class PlaylistItemBO(val audioId: String,
                          val name: String,
                          val description: String,
                          val url: String,
                          val downloadStatus: String,
                          val downloadPath: String,
                          val date: String,
                          val duration: String,
                          val audioType: String,
                          val links: List<LinkBO>,
                          val programId: String?,
                          val type: String?,
                          val programName: String? = null,
                          val section: String?,
                          val position: Int?,
                          val userName: String?,
                          val shareUrl: String? = null,
                          var progressSeconds: Int? = 0,
                          val linkedNewsUrl: String? = null,
                          val linkedNewsTitle: String? = null
)
