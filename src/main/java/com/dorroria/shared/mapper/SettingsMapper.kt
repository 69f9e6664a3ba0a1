/*
 * Declares the conversion of a settings business object into its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.shared.entity.SettingsVO

/* Settings Mapper. */
interface SettingsMapper {
    fun toSettingsVO(input: SettingsBO): SettingsVO
}
