/*
 * Fetches the stations property from the property repository and converts it to a PropertyBO with
 * the mapper, so callers get a Single of the business object.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper

import io.reactivex.Single

class GetStationsUrlUseCaseImpl (private val propertiesRepository : PropertyRepository, private val propertiesMapper : PropertyMapper) : GetStationsUrlUseCase {
    override fun getStationsUrl(): Single<PropertyBO> {
        return propertiesRepository.getStationsProperty()
            .map {
                propertiesMapper.map(it)
            }
    }

}
