/*
 * Copies a property DTO field by field; the name is trimmed when present and stays null otherwise.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO

class PropertyMapperImpl() : PropertyMapper {

    override fun mapProperty(input: PropertyDTO): PropertyBO {
        return input.run { PropertyBO(url, type, name?.trim(), urlDetail, href, defaultStation) }
    }
}
