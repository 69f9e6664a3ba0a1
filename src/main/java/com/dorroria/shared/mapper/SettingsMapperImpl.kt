/*
 * Builds a SettingsVO from the name and value of a SettingsBO, passed by position.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.shared.entity.SettingsVO

/* Settings Mapper Implementation.*/
class SettingsMapperImpl : SettingsMapper {
    override fun toSettingsVO(input: SettingsBO): SettingsVO =
        SettingsVO(
            input.name,
            input.value
        )
}
