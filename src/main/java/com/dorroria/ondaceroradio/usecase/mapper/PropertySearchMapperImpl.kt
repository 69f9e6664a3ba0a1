/*
 * Builds a search business object from the entity type's value, the URL and the trimmed name.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertySearchDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO

class PropertySearchMapperImpl() : PropertySearchMapper {

    override fun mapPropertySearch(input: PropertySearchDTO): PropertySearchBO = with(input) {
        PropertySearchBO(entityType.value, url, name.trim())
    }
}
