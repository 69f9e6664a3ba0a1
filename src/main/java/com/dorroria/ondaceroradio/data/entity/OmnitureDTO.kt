package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Analytics labels sent with an audio or live item; any of them may be absent.
 */
data class OmnitureDTO(
    @SerializedName("section")
    val section: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("channel")
    val channel: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("embeddedMode")
    val embeddedMode: Boolean? = null,
    @SerializedName("videoType")
    val videoType: String? = null,
    @SerializedName("creator")
    val creator: String? = null,
    @SerializedName("property")
    val property: String? = null
)
