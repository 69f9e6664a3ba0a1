/*
 * One frequency entry, mapped from JSON by Gson.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, Gson skips the constructor, so the non-null types go unchecked.
 */
data class FrequencyDTO(
    @SerializedName("name")
    val name: String,
    @SerializedName("frequency")
    val frequency: String,
    @SerializedName("frequencyType")
    val frequencyType: String,
    @SerializedName("orderIndex")
    val orderIndex: Int
)
