/*
 * Gson-mapped Comscore tagging values, where each JSON key names its property.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ComscoreDTO(
    @SerializedName("comscoreTag")
    val comscoreTag: String? = null,
    @SerializedName("channel")
    val channel: String? = null,
    @SerializedName("contentForm")
    val contentForm: String? = null,
    @SerializedName("live")
    val live: Boolean? = false
)
