/*
 * Holds minimum thresholds that Gson reads from same-named JSON keys: two Long time spans and four
 * Int counts.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the favorites and launch minimums are nullable; the other four thresholds are non-null.
 */
data class RatingConfigDTO(
    @SerializedName("minimumTimeSinceInit")
    val minimumTimeSinceInit: Long,
    @SerializedName("minimumTimeSinceLastRequest")
    val minimumTimeSinceLastRequest: Long,
    @SerializedName("minimumFavoritesStored")
    val minimumFavoritesStored: Int?,
    @SerializedName("minimumTimesLaunched")
    val minimumTimesLaunched: Int?,
    @SerializedName("minimumLivesPlayed")
    val minimumLivesPlayed: Int,
    @SerializedName("minimumAudiosPlayed")
    val minimumAudiosPlayed: Int
)
