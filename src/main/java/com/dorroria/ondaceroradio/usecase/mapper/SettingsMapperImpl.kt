/*
 * Converts settings both ways, copying value and userName as they are and trimming the name each
 * time.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO

class SettingsMapperImpl : SettingsMapper {

    /**
     * The name is trimmed in both directions, so " theme " becomes "theme" whichever way it goes,
     * and a round trip keeps the trimmed name.
     */
    override fun mapToBO(input: SettingsDTO) : SettingsBO {
        return SettingsBO(
            name = input.name.trim(),
            value = input.value,
            userName = input.userName
        )
    }

    /**
     * userName must be non-null here, or a NullPointerException is thrown.
     */
    override fun mapToDTO(input: SettingsBO) : SettingsDTO {
        return SettingsDTO(
            name = input.name.trim(),
            value = input.value,
            userName = input.userName!!
        )
    }
}
