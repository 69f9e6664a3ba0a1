/*
 * Produces a disabled SettingsBO with a null user name for one setting.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import java.util.concurrent.Callable

class DefaultSettingCallable(val setting: SettingsEnum) : Callable<SettingsBO>
{
    /**
     * Builds a fresh object on each call.
     */
    override fun call(): SettingsBO =
        SettingsBO(setting.name, false, null)
}
