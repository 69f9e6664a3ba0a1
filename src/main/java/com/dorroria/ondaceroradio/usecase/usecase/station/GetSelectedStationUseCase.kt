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

    // Read as a property too; its JVM name keeps it apart from the function.
    @Suppress("INAPPLICABLE_JVM_NAME")
    val selectedStation: MaybeSwitchIfEmptySingle<StationBO>
        @JvmName("selectedStation") get() = getSelectedStation()
}
