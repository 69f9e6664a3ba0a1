/*
 * Lists the tooltip screens, each with a fixed integer id from 1 to 5.
 */
package com.dorroria.shared.entity

enum class TooltipScreenEnum(val id: Int) {
    HOME_TOOLTIPS(1),
    LIVE_PLAYER_TOOLTIPS(2),
    PLAYER_TOOLTIPS(3),
    RADIO_TOOLTIPS(4),
    AUDIO_LIST(5)
}
