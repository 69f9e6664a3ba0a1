/*
 * Holds flags, a percentage and a list of live ids read from JSON, each field bound to its
 * same-named key via @SerializedName.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ConvivaSettingsDTO (
        @SerializedName("enabled") val enabled: Boolean,
        @SerializedName("percentEnabled") val percentEnabled: Int,
        @SerializedName("allLives") val allLives: Boolean,
        @SerializedName("lives") val lives: List<String>,
        @SerializedName("allVod") val allVod: Boolean
)
