/*
 * Declares conversion both ways between SettingsDTO and SettingsDAO. Here map is simply another
 * name for toSettingsDTO.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.entity.SettingsDTO

interface SettingsMapper {

    fun toSettingsDAO(input: SettingsDTO): SettingsDAO

    fun toSettingsDTO(input: SettingsDAO): SettingsDTO

    fun map(input: SettingsDAO): SettingsDTO = toSettingsDTO(input)
}
