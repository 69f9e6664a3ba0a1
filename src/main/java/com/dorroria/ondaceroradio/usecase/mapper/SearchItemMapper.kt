/*
 * Declares mapping of a raw search hit, where its type chooses the result's class.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchItemDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum

interface SearchItemMapper {
    fun mapSearchItem(type: SearchTypeEnum, input: SearchItemDTO): Any?
}
