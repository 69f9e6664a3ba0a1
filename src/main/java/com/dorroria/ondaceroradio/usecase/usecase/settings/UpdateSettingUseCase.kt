/*
 * Contract for changing an existing setting's enabled flag through a Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.Completable

interface UpdateSettingUseCase {
    fun update(setting: SettingsEnum, enabled: Boolean): Completable
}
