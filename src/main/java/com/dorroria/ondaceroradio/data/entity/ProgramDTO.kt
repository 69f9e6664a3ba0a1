/*
 * Holds one program parsed from JSON by Gson, each property bound to its JSON key through
 * @SerializedName. Only programId, name and type are non-nullable; links is nullable with no
 * default, and every other property defaults to null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson fills type by matching ProgramTypeEnum constant names, and tabs holds nested ProgramTabDTO
 * entries.
 */
data class ProgramDTO(
    @SerializedName("programId")
    val programId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: ProgramTypeEnum,
    @SerializedName("links")
    val links: List<LinkDTO>?,
    @SerializedName("presenters")
    val presenters: List<String>? = null,
    @SerializedName("image")
    val image: ImageLinkDTO? = null,
    @SerializedName("appImage")
    val appImage: ImageLinkDTO? = null,
    @SerializedName("rawImage")
    val rawImage: ImageLinkDTO? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("contact")
    val contact: ContactDataDTO? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("schedule")
    val schedule: String? = null,
    @SerializedName("shareUrl")
    val shareUrl: String? = null,
    @SerializedName("tabs")
    val tabs: List<ProgramTabDTO>? = null
)
