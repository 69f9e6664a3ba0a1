/*
 * Declares conversion of tooltip screen state both ways between the business object and the view
 * object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.shared.entity.TooltipScreenVO

interface TooltipMapper {
    fun toTooltipScreenVO(input: TooltipScreenBO): TooltipScreenVO
    fun toTooltipScreenBO(input: TooltipScreenVO): TooltipScreenBO
}
