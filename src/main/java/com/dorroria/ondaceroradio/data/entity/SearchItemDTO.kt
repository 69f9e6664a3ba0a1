package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

/**
 * Represents a main json node from the search result.
 */
data class SearchItemDTO(
    @SerializedName("entityType")
    val entityType: String,
    @SerializedName("item")
    val item: LinkedTreeMap<String, Any>
)
