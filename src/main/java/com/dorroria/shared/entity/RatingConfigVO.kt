package com.dorroria.shared.entity

/**
 * Thresholds the rating dialog must pass before it shows: times in milliseconds, counts of
 * favourites, launches, live plays and audio plays.
 */
data class RatingConfigVO(
    val minimumTimeSinceInit: Long,
    val minimumTimeSinceLastRequest: Long,
    val minimumFavoritesStored: Int,
    val minimumTimesLaunched: Int,
    val minimumLivesPlayed: Int,
    val minimumAudiosPlayed: Int
)
