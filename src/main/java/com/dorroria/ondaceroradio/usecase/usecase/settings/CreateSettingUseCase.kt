/*
 * Contract for creating one stored setting, reporting only completion or error through a
 * Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.Completable

interface CreateSettingUseCase {
    fun create(setting: SettingsEnum, enabled: Boolean): Completable
}
