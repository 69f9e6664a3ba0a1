/*
 * Maps settings between SettingsDTO and SettingsDAO with SettingsMapper and hands storage to
 * SettingsDataSourceLocal.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocal
import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.data.mapper.SettingsMapper

import io.reactivex.Completable
import io.reactivex.Maybe

class SettingsRepositoryImpl(
    private val settingsDataSourceLocal: SettingsDataSourceLocal,
    private val settingsMapper: SettingsMapper
    ) : SettingsRepository {

    override fun findSetting(name: String, userName: String): Maybe<SettingsDTO> {
        // If the lookup emits nothing, the result is empty too and the mapper is not called.
        return (settingsDataSourceLocal.find(name, userName) as Maybe<SettingsDAO>).map { settingsDAO: SettingsDAO ->
           settingsMapper.map(settingsDAO)
        }
    }

    /**
     * Insert and update use the same mapping. The caller chooses which one to call, for instance
     * after checking findSetting.
     */
    override fun insertSetting(setting: SettingsDTO): Completable {
        val settingsDAO = settingsMapper.toSettingsDAO(setting)
        return settingsDataSourceLocal.insert(settingsDAO)
    }

    override fun updateSetting(setting: SettingsDTO): Completable {
        val settingsDAO = settingsMapper.toSettingsDAO(setting)
        return settingsDataSourceLocal.update(settingsDAO)
    }
}
