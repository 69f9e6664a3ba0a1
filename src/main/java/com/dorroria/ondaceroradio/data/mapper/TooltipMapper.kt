/*
 * Declares conversion both ways between TooltipScreenDTO and TooltipScreenDAO. Its map delegates
 * to toTooltipScreenDTO, so implementers only need the two conversions.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

interface TooltipMapper {

    fun toTooltipScreenDAO(input: TooltipScreenDTO): TooltipScreenDAO

    fun toTooltipScreenDTO(input: TooltipScreenDAO): TooltipScreenDTO

    fun map(input: TooltipScreenDAO): TooltipScreenDTO = toTooltipScreenDTO(input)
}
