/*
 * Holds one rating event with its id, a Long date and the rating user's name.
 */
package com.dorroria.ondaceroradio.data.entity

data class RatingEventDTO(
        val ratingEvent: String,
        val ratingDate: Long,
        val ratingEventId: String,
        val userName: String
)
