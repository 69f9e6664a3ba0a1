/*
 * Pairs an enum entity type with a url and name; Gson fills all three non-null fields from JSON.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class PropertySearchDTO(
    @SerializedName("entityType")
    val entityType: PropertySearchEntityTypeEnum,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String
)
