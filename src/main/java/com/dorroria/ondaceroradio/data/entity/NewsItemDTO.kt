/*
 * Gson-mapped news article carrying title, pretitle, link, image link, audio link and type, each
 * nullable when its key is absent.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Unlike its sibling types this is a plain class, so equality is by identity and it has no copy or
 * component functions.
 */
class NewsItemDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("pretitle")
    val pretitle: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("imageLink")
    val imageLink: ImageLinkDTO?,
    @SerializedName("audiosLink")
    val audiosLink: LinkDTO?,
    @SerializedName("type")
    val type: String?
)
