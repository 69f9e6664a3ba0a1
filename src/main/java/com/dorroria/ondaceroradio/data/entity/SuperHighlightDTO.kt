/*
 * Holds one highlighted content entry read from JSON through Gson, matching each key by its
 * annotated name; every field may be null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class SuperHighlightDTO(
    @SerializedName("title") val title: String? = null,
    @SerializedName("contentUrl") val contentUrl: String?,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("position") val position: Int? = -1,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("buttonColor") val buttonColor: String? = null
)
