package com.dorroria.europafmradio.ui.settings

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import kotlin.enums.EnumEntries

/**
 * Contract behind the settings screen; selectConfig(null) brings back the main list.
 */
interface SettingsPresenter {
    val selectedConfig: MutableLiveData<SettingsConfigEnum>
    val settingsEntries: EnumEntries<SettingsConfigEnum>
    val toggleState: MutableLiveData<Boolean>
    val settingsState: MutableLiveData<Boolean>
    val errorState: MutableLiveData<Boolean>
    fun selectConfig(settingsConfigEnum: SettingsConfigEnum?)
    fun onContentReady()
    fun trackScreenName(screenName: String)
    fun updateSetting(setting: SettingsEnum, enabled: Boolean)
    fun openPrivacySettings(activity: SettingsActivity)
    fun getConfigUrl(config: SettingsConfigEnum): String
}
