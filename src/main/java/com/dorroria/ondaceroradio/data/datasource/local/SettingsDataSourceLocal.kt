/*
 * Declares settings storage keyed by a setting name and a user name, with separate insert and
 * update writes and an untyped Maybe lookup.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO

import io.reactivex.Completable
import io.reactivex.Maybe

interface SettingsDataSourceLocal {

    fun find(name: String, userName: String): Maybe<*>

    fun insert(setting: SettingsDAO): Completable

    fun update(setting: SettingsDAO): Completable

}
