package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A special of a news feed: a titled link with an image.
 */
data class NewsSpecialDTO(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("pretitle")
    val pretitle: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("image")
    val image: ImageLinkDTO? = null
)
