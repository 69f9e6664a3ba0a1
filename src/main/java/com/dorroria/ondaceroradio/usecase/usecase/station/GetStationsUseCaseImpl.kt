/*
 * Builds the station list for a URL by resolving the logged user, fetching station records from
 * the repository, stamping each record with that user's name and mapping the records to business
 * objects.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.StationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class GetStationsUseCaseImpl(
        private val stationRepository: StationRepository,
        private val stationMapper: StationMapper,
        private val loggedUserUseCase: GetLoggedUserUseCase
) : GetStationsUseCase {

    /**
     * The user lookup runs first, and the fetch starts only inside flatMap, so an error from that
     * lookup skips the fetch. A coordinate such as 40.5 goes to the repository as "40.5", and a
     * null stays null. onEach changes the repository's own records in place. mapNotNull drops any
     * record for which the mapper returns null.
     */
    override fun getStations(url: String, latitude: Double?, longitude: Double?): Single<List<StationBO>> =
            loggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME").flatMap { user ->
                stationRepository.getStations(url, latitude?.toString(), longitude?.toString())
                        .map { it.onEach { station -> station.username = user.name }.mapNotNull { station -> stationMapper.map(station) } }
            }
}
