package com.dorroria.europafmradio.ui.settings

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.europafmradio.entity.SubSettingVO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import kotlin.enums.EnumEntries

/**
 * Contract behind the settings screen; selectConfig(null) brings back the main list.
 */
interface SettingsPresenter {
    fun getSelectedConfig(): MutableLiveData<SettingsConfigEnum>
    fun getSettingsEntries(): EnumEntries<SettingsConfigEnum>
    fun getToggleState(): MutableLiveData<List<SubSettingVO>>
    fun getSettingsState(): MutableLiveData<Boolean>
    fun getErrorState(): MutableLiveData<Boolean>
    fun selectConfig(settingsConfigEnum: SettingsConfigEnum?)
    fun onContentReady()
    fun trackScreenName(screenName: String)
    fun updateSetting(setting: SettingsEnum, enabled: Boolean)
    fun openPrivacySettings(activity: SettingsActivity)
    fun getConfigUrl(config: SettingsConfigEnum): String
}
