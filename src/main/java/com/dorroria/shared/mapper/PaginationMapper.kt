/*
 * Declares how the paging numbers are taken from a paginated audio BO into a PaginationVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.PaginationVO

interface PaginationMapper {

    fun toPaginationVO(input: PaginatedListBaseAudioBO): PaginationVO
}
