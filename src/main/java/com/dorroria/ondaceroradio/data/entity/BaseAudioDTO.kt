/*
 * Describes one audio item read from JSON by Gson. The SerializedName annotations fix each JSON
 * key, so renaming a property keeps its key.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class BaseAudioDTO(
    @SerializedName("audioType")
    val audioType: String?,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("downloadable")
    val downloadable: Boolean? = null,
    @SerializedName("duration")
    val duration: Double? = null,
    @SerializedName("id")
    val audioId: String,
    @SerializedName("image")
    val image: ImageLinkDTO?,
    @SerializedName("title")
    val title: String,
    @SerializedName("links")
    val links: List<LinkDTO>? = emptyList(),
    @SerializedName("programId")
    val programId: String?,
    @SerializedName("shareUrl")
    val shareUrl: String? = null,
    @SerializedName("linkedNews")
    val linkedNews: LinkedNewsDTO? = null
)
