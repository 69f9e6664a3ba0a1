/*
 * Contract for reading one setting as a SettingsBO emitted once through a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.Single

interface FindSettingUseCase {
    fun find(setting: SettingsEnum): Single<SettingsBO>
}
