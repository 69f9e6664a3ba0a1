/*
 * Declares a lookup that yields the stored selected station, or a caller-supplied default when
 * none is stored.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO

import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

interface GetSelectedStationOrDefaultUseCase {
    fun getSelectedStationOrDefault(defaultStation: StationBO): MaybeSwitchIfEmptySingle<StationBO>
}
