/*
 * Converts a paginated audio list DTO, mapping each item through the injected audio mapper and
 * copying the paging fields.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO

class PaginatedListBaseAudioMapperImpl(private val audioMapper: BaseAudioMapper) : PaginatedListBaseAudioMapper {

    override fun mapPaginatedListBaseAudio(input: PaginatedListBaseAudioDTO): PaginatedListBaseAudioBO {
        // offset, size and totalElements are copied unchanged. The mapped items keep the order of
        // input.items.
        return PaginatedListBaseAudioBO(
                input.items.map {
                    audioMapper.toBaseAudioBO(it)
                },
                input.offset,
                input.size,
                input.totalElements
        )
    }

}
