/*
 * One menu entry with id, name, links and type, each nullable and mapped by Gson from same-named
 * keys.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsMenuItemDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("links")
    val links: List<LinkDTO>?,
    @SerializedName("type")
    val type: String?
)
