/*
 * Reads the settings property for a URL and maps it, so subscribers get settings rather than an
 * error.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import io.reactivex.Single

class GetConvivaEnabledUseCaseImpl(
    private val propertiesRepository: PropertyRepository,
    private val convivaMapper: ConvivaMapper
) : GetConvivaEnabledUseCase {

    override fun getConvivaEnabled(convivaEnabledUrl: String): Single<ConvivaSettingsBO> =
        propertiesRepository.getConvivaProperty(convivaEnabledUrl)
            .map { convivaService ->
                convivaMapper.mapConvivaSettings(convivaService)
                    ?: ConvivaSettingsBO(false, 0, false, emptyList(), false)
            }
            .onErrorReturn { ConvivaSettingsBO(false, 0, false, emptyList(), false) }
}
