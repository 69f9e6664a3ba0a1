package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of an audio list: the items of the page and where the page stands in the whole list.
 */
data class PaginatedListBaseAudioDTO(
    @SerializedName("items")
    val items: List<BaseAudioDTO> = listOf(),
    @SerializedName("offset")
    val offset: Int = 0,
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("totalElements")
    val totalElements: Long = 0
)
