/*
 * Declares mapping one NewsMenuItemBO to a VO, given the selected station's name.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO
import com.dorroria.shared.entity.NewsMenuItemVO

interface NewsMenuItemMapper {
    fun mapNewsMenuItem(input: NewsMenuItemBO, selectedStationName: String): NewsMenuItemVO
}
