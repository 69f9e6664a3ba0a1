/*
 * Gson reads the JSON key youtubeList into one string field.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ListHitsDTO(
    @SerializedName("youtubeList")
    val youtubeList: String
)
