package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO

import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

/**
 * Gets the selected station, if any, an empty station otherwise
 */
interface GetSelectedStationUseCase {
    /**
     * MaybeSwitchIfEmptySingle is a Single, so it emits one station or an error.
     */
    fun getSelectedStation(): MaybeSwitchIfEmptySingle<StationBO>
}
