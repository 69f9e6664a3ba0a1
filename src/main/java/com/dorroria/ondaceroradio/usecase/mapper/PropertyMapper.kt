/*
 * Declares conversion of a property DTO, with map forwarding to mapProperty.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO

interface PropertyMapper {
    fun mapProperty(input: PropertyDTO): PropertyBO
    fun map(input: PropertyDTO): PropertyBO = mapProperty(input)
}
