/*
 * Converts a tooltip screen record between DTO and BO form in both directions; map is a default
 * that delegates to mapToBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO

interface TooltipMapper {
    fun mapToDTO(input: TooltipScreenBO) : TooltipScreenDTO
    fun mapToBO(input: TooltipScreenDTO) : TooltipScreenBO
    fun map(input: TooltipScreenDTO): TooltipScreenBO = mapToBO(input)
}
