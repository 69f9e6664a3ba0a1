/*
 * Holds two start-over string values that Gson reads from the JSON keys startOverInit and
 * startOverSeek.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class TooltipStartOverDTO(
    @SerializedName("startOverInit") val startOverInit: String,
    @SerializedName("startOverSeek") val startOverSeek: String
)
