/*
 * Implements TooltipMapper by copying hasBeenShown, userName and tooltipScreenId unchanged in each
 * direction.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

class TooltipMapperImpl : TooltipMapper {
    override fun toTooltipScreenDAO(input: TooltipScreenDTO): TooltipScreenDAO {
        // The arguments are positional, so they depend on both constructors taking hasBeenShown,
        // userName and tooltipScreenId in this order.
        return TooltipScreenDAO(input.hasBeenShown,
            input.userName,
            input.tooltipScreenId)
    }

    override fun toTooltipScreenDTO(input: TooltipScreenDAO): TooltipScreenDTO {
        return TooltipScreenDTO(input.hasBeenShown,
            input.userName,
            input.tooltipScreenId)
    }
}
