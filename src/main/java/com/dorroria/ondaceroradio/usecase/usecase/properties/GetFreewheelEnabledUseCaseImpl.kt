/*
 * Emits the repository's FreeWheel flag for a URL.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import io.reactivex.Single

class GetFreewheelEnabledUseCaseImpl(private val propertiesRepository: PropertyRepository) :
    GetFreewheelEnabledUseCase {

    override fun getFreewheelEnabled(freewheelEnabledUrl: String): Single<Boolean> =
        propertiesRepository.getFreewheelProperty(freewheelEnabledUrl)
            .onErrorReturn { false }
}
