/*
 * Pairs a SettingsEnum category with an on/off flag; enabled is a var, so a toggle can change it
 * in place.
 */
package com.dorroria.europafmradio.entity

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum

data class SubSettingVO(
    var enabled: Boolean,
    val category: SettingsEnum
)
