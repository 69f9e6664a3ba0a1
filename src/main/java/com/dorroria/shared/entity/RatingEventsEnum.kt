/*
 * Kinds of rating event, stored in RatingEventVO.ratingEvent.
 */
package com.dorroria.shared.entity

enum class RatingEventsEnum {
    FOLLOW_ITEM,
    HEADER_LIVE_PLAY,
    AUDIO_PLAY,
    LAUNCHED
}
