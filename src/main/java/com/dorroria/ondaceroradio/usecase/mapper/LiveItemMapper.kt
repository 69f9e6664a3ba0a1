/*
 * Declares conversion of a live item DTO into a live item business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveItemDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO

interface LiveItemMapper {
    fun mapLiveItem(input: LiveItemDTO): LiveItemBO
}
