/*
 * Rx Action that, when run, only writes a debug log line naming the updated setting and the
 * enabled value it was given.
 */
package com.dorroria.europafmradio.ui.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.functions.Action
import timber.log.Timber

class SettingUpdateAction(
    private val settingEnum: SettingsEnum,
    private val enabled: Boolean
): Action {
    override fun run() {
        Timber.d("Setting ${settingEnum.name} Updated to $enabled")
    }

}
