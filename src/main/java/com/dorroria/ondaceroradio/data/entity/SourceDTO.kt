/*
 * Gson maps a media source's src and type JSON strings onto this class.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class SourceDTO(
    @SerializedName("src")
    val src: String,
    @SerializedName("type")
    val type: String
)
