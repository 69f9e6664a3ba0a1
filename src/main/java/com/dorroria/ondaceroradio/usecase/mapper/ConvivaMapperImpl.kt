/*
 * Copies Conviva and Conviva settings DTO fields, positionally, into the matching business
 * objects, with no defaults or validation.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ConvivaDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO

class ConvivaMapperImpl : ConvivaMapper {
    /**
     * A null DTO yields null through the safe call, and run exposes the DTO's properties as the
     * receiver.
     */
    override fun mapConviva(dto: ConvivaDTO?) =
        dto?.run {
            ConvivaBO(custom, customAdv, assetName, duration, isLive)
        }

    override fun mapConvivaSettings(dto: ConvivaSettingsDTO?): ConvivaSettingsBO? = dto?.run {
        ConvivaSettingsBO(enabled, percentEnabled, allLives, lives, allVod)
    }
}
