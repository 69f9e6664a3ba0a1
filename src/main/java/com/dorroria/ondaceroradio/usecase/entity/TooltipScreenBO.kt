/*
 * Tracks, per user name, whether a tooltip screen has been shown; only hasBeenShown is mutable.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class TooltipScreenBO(
    var hasBeenShown:Boolean,
    val userName:String,
    val tooltipScreenId:Int
)
