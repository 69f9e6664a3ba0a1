/*
 * Declares PropertyBO to PropertyVO conversion, either plain through toPropertyVO, which map also
 * reaches, or with a caller-supplied station name.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.shared.entity.PropertyVO

interface PropertyMapper {
    fun toPropertyVOWithStationName(input: PropertyBO, selectedStationName: String): PropertyVO
    fun toPropertyVO(input: PropertyBO): PropertyVO
    fun map(input: PropertyBO): PropertyVO = toPropertyVO(input)
}
