/*
 * Implements SettingsMapper by copying name, value and userName unchanged in each direction.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.entity.SettingsDTO

class SettingsMapperImpl : SettingsMapper {

    override fun toSettingsDAO(input: SettingsDTO): SettingsDAO {
        // The arguments are positional, so they depend on both constructors taking name, value and
        // userName in this order.
        return SettingsDAO(
            input.name,
            input.value,
            input.userName
        )
    }

    override fun toSettingsDTO(input: SettingsDAO): SettingsDTO {
        return SettingsDTO(
            input.name,
            input.value,
            input.userName
        )
    }
}
