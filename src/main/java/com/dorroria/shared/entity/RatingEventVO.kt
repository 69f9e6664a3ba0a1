/*
 * Records one rating event: its kind, a Long date, an id string and an optional user name.
 */
package com.dorroria.shared.entity

data class RatingEventVO(val ratingEvent: RatingEventsEnum,
                         val ratingDate: Long,
                         val ratingEventId: String,
                         val userName: String?)
