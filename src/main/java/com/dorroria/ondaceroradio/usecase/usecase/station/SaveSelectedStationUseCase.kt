/*
 * Declares an operation that stores one station as the current selection.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO

import io.reactivex.Completable

interface SaveSelectedStationUseCase {

    fun saveSelectedStation(station: StationBO): Completable
}
