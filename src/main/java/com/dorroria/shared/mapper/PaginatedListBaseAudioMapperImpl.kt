/*
 * Converts every item of a paginated audio page through the injected BaseAudioMapper and drops the
 * offset and totals.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

class PaginatedListBaseAudioMapperImpl(
    private val baseAudioMapper: BaseAudioMapper
) : PaginatedListBaseAudioMapper {

    /**
     * mapTo fills a fresh ArrayList in item order, so an empty page gives an empty list.
     */
    override fun toBaseAudioVOList(input: PaginatedListBaseAudioBO): ArrayList<BaseAudioVO> =
        input.items.mapTo(ArrayList(), baseAudioMapper::map)
}
