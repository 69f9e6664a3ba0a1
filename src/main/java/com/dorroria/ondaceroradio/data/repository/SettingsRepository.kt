/*
 * Declares per-user settings storage: a lookup by setting name and user name that may be empty,
 * plus separate insert and update operations.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.SettingsDTO

import io.reactivex.Completable
import io.reactivex.Maybe

interface SettingsRepository {
    fun findSetting(name: String, userName: String): Maybe<SettingsDTO>
    fun insertSetting(setting: SettingsDTO): Completable
    fun updateSetting(setting: SettingsDTO): Completable
}
