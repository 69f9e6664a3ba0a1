/*
 * Holds the attributes of one HLS EXT-X-DATERANGE tag. Gson maps the uppercase attribute names
 * onto these fields through SerializedName.
 */
package com.google.android.exoplayer2

import com.google.gson.annotations.SerializedName

data class ExtXDateRange(
    @SerializedName("ID")
    val id: String?,
    @SerializedName("START-DATE")
    val startDate: String?,
    @SerializedName("DURATION")
    val duration: Float,
    @SerializedName("PLANNED-DURATION")
    val plannedDuration: Float,
    @SerializedName("SCTE35-OUT")
    val scte35Out: String?
)
