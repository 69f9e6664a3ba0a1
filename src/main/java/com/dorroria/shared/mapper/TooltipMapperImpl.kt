/*
 * Converts tooltip screen state both ways, turning the stored screen id into a TooltipScreenEnum
 * entry and back through that entry's id.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipMapperImpl : TooltipMapper {
    /**
     * The id must match an enum entry: firstOrNull followed by !! throws when none does.
     */
    override fun toTooltipScreenVO(input: TooltipScreenBO): TooltipScreenVO {
        return TooltipScreenVO(
            hasBeenShown = input.hasBeenShown,
            tooltipScreen = TooltipScreenEnum.entries.firstOrNull { it.id == input.tooltipScreenId }!!,
            userName = input.userName
        )
    }

    /**
     * A null user name is stored as NO_USER_LOGIN_USERNAME, and mapping back keeps that text
     * rather than null.
     */
    override fun toTooltipScreenBO(input: TooltipScreenVO): TooltipScreenBO {
        return TooltipScreenBO(
            hasBeenShown = input.hasBeenShown,
            userName = input.userName ?: "NO_USER_LOGIN_USERNAME",
            tooltipScreenId = input.tooltipScreen.id
        )
    }
}
