/*
 * Declares storage for the selected station: delete by user name, insert a record, and read the
 * current one back as an untyped Maybe.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO

import io.reactivex.Completable
import io.reactivex.Maybe

interface SelectedStationDataSourceLocal {

    fun delete(username: String): Completable

    fun insert(selectedStation: SelectedStationDAO): Completable

    fun getSelectedStation(): Maybe<*>

}
