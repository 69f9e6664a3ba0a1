/*
 * Passes settings lookups and writes directly to the injected database object.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO

import io.reactivex.Completable
import io.reactivex.Maybe

class SettingsDataSourceLocalImpl(private val db: SettingsApiDB): SettingsDataSourceLocal {

    override fun find(name: String, userName: String): Maybe<*> {
        return db.find(name,userName)
    }

    /**
     * The caller picks insert or update; this class runs no find first and never chooses between
     * the two writes itself.
     */
    override fun insert(setting: SettingsDAO): Completable {
        return db.insert(setting)
    }

    override fun update(setting: SettingsDAO): Completable {
        return db.update(setting)
    }

}
