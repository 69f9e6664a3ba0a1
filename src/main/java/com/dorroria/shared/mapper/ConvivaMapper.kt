package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.ConvivaVO

/**
 * Maps optional conviva data and settings. Both accept null input.
 */
interface ConvivaMapper {
    fun map(input: ConvivaBO?): ConvivaVO?
    fun mapSettings(input: ConvivaSettingsBO?): ConvivaSettingsVO?

    /** [mapSettings] under the name the player's settings step calls it. */
    fun map(input: ConvivaSettingsBO?): ConvivaSettingsVO? = mapSettings(input)
}
