/*
 * Holds a named item parsed by Gson, with two optional image links that default to null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class SpecialDTO(
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: ImageLinkDTO? = null,
    @SerializedName("rawImage")
    val rawImage: ImageLinkDTO? = null
)
