/*
 * Records one rating event with its id and date; only userName is mutable, and it may be null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class RatingEventBO(
    val ratingEvent: String,
    val ratingDate: Long,
    val ratingEventId: String,
    var userName: String?
)
