/*
 * Gets the advertising id from the repository and converts it into an AdvertisingIdBO inside the
 * same Single, so callers never see the data-layer type.
 */
package com.dorroria.ondaceroradio.usecase.usecase.metrics

import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepository
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapper
import io.reactivex.Single

class AdvertisingIdUseCaseImpl(private val advertisingIdRepository: AdvertisingIdRepository,
                               private val advertisingIdMapper: AdvertisingIdMapper) : AdvertisingIdUseCase {
    override fun getAdvertisingId(): Single<AdvertisingIdBO> {
        return advertisingIdRepository
                .getAdvertisingId()
                .map { advertisingIdMapper.map(it) }
    }
}
