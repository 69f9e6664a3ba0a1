/*
 * Copies hasBeenShown, userName and tooltipScreenId between the two forms as positional arguments.
 * Both constructors must keep that parameter order, or values end up in the wrong field.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO

class TooltipMapperImpl: TooltipMapper {

    override fun mapToDTO(input: TooltipScreenBO): TooltipScreenDTO {
        return TooltipScreenDTO(input.hasBeenShown, input.userName, input.tooltipScreenId)
    }

    override fun mapToBO(input: TooltipScreenDTO): TooltipScreenBO {
        return TooltipScreenBO(input.hasBeenShown, input.userName, input.tooltipScreenId)
    }
}
