/*
 * Contract between the settings screens and their logic: MutableLiveData fields carry the selected
 * config, sub-setting toggles, and settings and error flags to observers. Two defaults only
 * forward: navigateToSettings to selectConfig and updateSubSettingStatus to updateSetting, so an
 * implementation supplies just the base methods. selectConfig also accepts null.
 */
package com.dorroria.europafmradio.ui.settings

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.europafmradio.entity.SubSettingVO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import kotlin.enums.EnumEntries

interface SettingsPresenter {
    val selectedConfig: MutableLiveData<SettingsConfigEnum>
    fun getSettingsEntries(): EnumEntries<SettingsConfigEnum>
    val toggleState: MutableLiveData<List<SubSettingVO>>
    val settingsState: MutableLiveData<Boolean>
    val errorState: MutableLiveData<Boolean>
    fun selectConfig(settingsConfigEnum: SettingsConfigEnum?)
    fun navigateToSettings(settingsConfigEnum: SettingsConfigEnum) = selectConfig(settingsConfigEnum)
    fun onContentReady()
    fun trackScreenName(screenName: String)
    fun updateSetting(setting: SettingsEnum, enabled: Boolean)
    fun updateSubSettingStatus(setting: SettingsEnum, enabled: Boolean) = updateSetting(setting, enabled)
    fun openPrivacySettings(activity: SettingsActivity)
    fun getConfigUrl(config: SettingsConfigEnum): String
}
