/*
 * Declares null-tolerant conversions of Conviva data and Conviva settings DTOs into business
 * objects, each giving null for null input.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ConvivaDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO

interface ConvivaMapper {
    fun mapConviva(dto: ConvivaDTO?): ConvivaBO?
    fun mapConvivaSettings(dto: ConvivaSettingsDTO?): ConvivaSettingsBO?
}
