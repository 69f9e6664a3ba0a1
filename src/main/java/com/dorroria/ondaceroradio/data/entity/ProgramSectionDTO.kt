/*
 * Describes one program section parsed from JSON by Gson; links is a non-nullable list, while
 * shareUrl and programId are nullable but have no defaults, so each constructor call must pass
 * them.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ProgramSectionDTO(
    @SerializedName("sectionId")
    val sectionId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image")
    val image: ImageLinkDTO? = null,
    @SerializedName("links")
    val links: List<LinkDTO>,
    @SerializedName("shareUrl")
    val shareUrl: String?,
    @SerializedName("programId")
    val programId: String?
)
