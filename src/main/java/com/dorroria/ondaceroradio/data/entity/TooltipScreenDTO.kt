/*
 * Records whether one tooltip screen, identified by id, has been shown for a user name.
 */
package com.dorroria.ondaceroradio.data.entity

data class TooltipScreenDTO(
    val hasBeenShown: Boolean,
    var userName: String,
    val tooltipScreenId: Int
)
