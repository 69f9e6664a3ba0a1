/*
 * Declares mapping a NewsMenuBaseBO into a NewsMenuBaseVO, given the selected station name.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.shared.entity.NewsMenuBaseVO

interface NewsMenuBaseMapper {
    fun mapNewsMenuBase(input: NewsMenuBaseBO, selectedStationName: String): NewsMenuBaseVO
}
