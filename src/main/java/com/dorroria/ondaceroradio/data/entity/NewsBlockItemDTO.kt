/*
 * Single entry within a news block, parsed by Gson from same-named keys; count is a nullable Int,
 * so a missing count stays null rather than zero.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsBlockItemDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("links")
    val links: List<LinkDTO>?
)
