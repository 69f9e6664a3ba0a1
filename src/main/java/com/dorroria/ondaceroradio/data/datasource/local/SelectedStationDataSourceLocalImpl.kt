/*
 * Forwards selected station calls to the injected database object without changing arguments or
 * results.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO

import io.reactivex.Completable
import io.reactivex.Maybe

class SelectedStationDataSourceLocalImpl(private val db: SelectedStationApiDB): SelectedStationDataSourceLocal {

    override fun delete(username: String): Completable {
        return db.delete(username)
    }

    override fun insert(selectedStation: SelectedStationDAO): Completable {
        return db.insert(selectedStation)
    }

    /**
     * Reads through the database object's find, which takes no user name, unlike delete; the
     * untyped Maybe is returned as it comes.
     */
    override fun getSelectedStation(): Maybe<*> {
        return db.find()
    }

}
