/*
 * Implements the empty check interface, keeping the injected selected-station repository as a
 * private field.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository

class CheckStationIsSelectedUseCaseImpl(private val selectedStationRepository: SelectedStationRepository) :
    CheckStationIsSelectedUseCase {

}
