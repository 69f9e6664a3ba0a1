/*
 * Fetches live data from LiveRepository for the given station and collection and turns each
 * emitted item into a LiveBO through LiveMapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.live

import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapper
import io.reactivex.Observable

class GetLiveSignalUseCaseImpl constructor(
    private val liveRepository: LiveRepository,
    private val liveMapper: LiveMapper
) : GetLiveSignalUseCase {

    override fun getLiveSignal(
        stationId: String,
        collection: String
    ): Observable<LiveBO> =
        liveRepository.getLive(stationId, collection).map(liveMapper::map)
}
