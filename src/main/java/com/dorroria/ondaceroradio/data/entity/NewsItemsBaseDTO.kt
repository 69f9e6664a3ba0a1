/*
 * Gson wrapper for a news listing: an id plus specials and items, each list null when its key is
 * absent.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsItemsBaseDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("specials")
    val specials: List<NewsSpecialDTO>?,
    @SerializedName("items")
    val items: List<NewsItemDTO>?
)
