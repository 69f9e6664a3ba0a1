/*
 * Top-level Gson wrapper whose only field is the nullable menu list.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsMenuBaseDTO(
    @SerializedName("menu")
    val menu: List<NewsMenuItemDTO>?
)
