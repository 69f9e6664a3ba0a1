/*
 * Holds the rating thresholds as immutable values; the favorites and launch minimums may be null,
 * but the live and audio minimums may not.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class RatingConfigBO(
    val minimumTimeSinceInit: Long,
    val minimumTimeSinceLastRequest: Long,
    val minimumFavoritesStored: Int?,
    val minimumTimesLaunched: Int?,
    val minimumLivesPlayed: Int,
    val minimumAudiosPlayed: Int
)
