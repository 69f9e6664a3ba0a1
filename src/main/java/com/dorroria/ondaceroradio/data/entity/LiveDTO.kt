/*
 * Groups current and upcoming items; current defaults to empty, next to null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class LiveDTO(
    @SerializedName("current")
    val current: List<LiveItemDTO> = emptyList(),
    @SerializedName("next")
    val next: List<LiveItemDTO>? = null
)
