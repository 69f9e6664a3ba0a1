/*
 * Gson-mapped JSON link: relation and href plus optional metadata such as type, language, title
 * and a templated flag.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * rel and href default to empty strings, and every other field stays null when its key is absent.
 */
data class LinkDTO(
    @SerializedName("deprecation")
    val deprecation: String? = null,
    @SerializedName("rel")
    val rel: String = "",
    @SerializedName("href")
    val href: String = "",
    @SerializedName("hreflang")
    val hreflang: String? = null,
    @SerializedName("media")
    val media: String? = null,
    @SerializedName("profile")
    val profile: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("templated")
    val templated: Boolean? = null,
)
