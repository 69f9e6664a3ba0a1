/*
 * Reads the cover property from the repository and turns it into a PropertyCoverBO with the
 * mapper; takes no input.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapper
import io.reactivex.Single

class GetCoverUrlsUseCaseImpl(
    private val propertiesRepository: PropertyRepository,
    private val propertiesCoverMapper: PropertyCoverMapper
) : GetCoverUrlsUseCase {

    override fun getCoverUrls(): Single<PropertyCoverBO> {
        // Errors from either step pass to the subscriber unchanged; there is no default.
        return propertiesRepository.getCoverProperty().map { propertyCoverService ->
            propertiesCoverMapper.map(propertyCoverService)
        }
    }
}
