/*
 * Gson fills these string fields from matching JSON keys; only programsUrl is non-null without a
 * default, and the other four default to null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class PropertyCoverDTO(
    @SerializedName("newsUrl")
    val newsUrl: String? = null,
    @SerializedName("programsUrl")
    val programsUrl: String,
    @SerializedName("podcastUrl")
    val podcastUrl: String? = null,
    @SerializedName("newsletterUrl")
    val newsletterUrl: String? = null,
    @SerializedName("highlights")
    val highlights: String? = null
)
