/*
 * Copies offset, size and totalElements from a paginated audio BO into a PaginationVO and ignores
 * its items, which PaginatedListBaseAudioMapperImpl converts.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.PaginationVO

class PaginationMapperImpl : PaginationMapper {

    override fun toPaginationVO(input: PaginatedListBaseAudioBO): PaginationVO =
        PaginationVO(
            offset =  input.offset,
            size = input.size,
            totalElements = input.totalElements
        )
}
