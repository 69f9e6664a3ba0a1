/*
 * Ad placement kinds; the ad view holder picks its row background color from these.
 */
package com.dorroria.europafmradio.ui.customview.advertising

enum class AdTypeEnum {
    STICKY_IN_LIST,
    NEWS_LIST,
    HOME_HEADER,
    STANDALONE,
    AUDIO_PLAYER,
    FLOOR_AD
}
