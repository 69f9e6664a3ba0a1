/*
 * Image reference mapped from JSON by Gson.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep these defaults: empty strings, and a null alt.
 */
data class ImageLinkDTO(
    @SerializedName("alt")
    val alt: String? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("format")
    val format: String = ""
)
