/*
 * Reads the news property from the repository and maps it with the shared PropertyMapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import io.reactivex.Single

class GetNewsTabsUrlUseCaseImpl(
    private val propertyRepository: PropertyRepository,
    private val propertyMapper: PropertyMapper
) : GetNewsTabsUrlUseCase {

    override fun getNewsTabsUrl(): Single<PropertyBO> {
        // One response gives one PropertyBO; errors reach the subscriber unmapped and without a
        // default.
        return propertyRepository.getNewsProperty().map { dto ->
            propertyMapper.mapProperty(dto)
        }
    }
}
