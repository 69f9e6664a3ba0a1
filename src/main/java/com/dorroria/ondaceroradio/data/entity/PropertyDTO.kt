/*
 * Gson fills these six fields from same-named JSON keys; only url is non-null, and with no
 * defaults the constructor takes all six.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class PropertyDTO(
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("urlDetail")
    val urlDetail: String?,
    @SerializedName("href")
    val href: String?,
    @SerializedName("defaultStation")
    val defaultStation: String?
)
