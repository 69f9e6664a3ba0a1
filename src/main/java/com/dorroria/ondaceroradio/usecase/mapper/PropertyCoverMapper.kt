/*
 * Declares conversion of a property cover DTO; map is a forwarding alias for mapPropertyCover.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

interface PropertyCoverMapper {
    fun mapPropertyCover(input: PropertyCoverDTO): PropertyCoverBO
    fun map(input: PropertyCoverDTO): PropertyCoverBO = mapPropertyCover(input)
}
