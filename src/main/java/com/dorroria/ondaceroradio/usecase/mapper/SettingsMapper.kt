package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO

/**
 * Converts settings between DTO and BO form in both directions; map is a default that only
 * delegates to mapToBO.
 */
interface SettingsMapper {
    fun mapToBO(input: SettingsDTO) : SettingsBO
    fun map(input: SettingsDTO): SettingsBO = mapToBO(input)
    fun mapToDTO(input: SettingsBO) : SettingsDTO
}
