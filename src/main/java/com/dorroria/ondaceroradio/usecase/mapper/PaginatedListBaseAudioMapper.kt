/*
 * Declares conversion of a paginated audio list DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO

interface PaginatedListBaseAudioMapper {

    fun mapPaginatedListBaseAudio(input: PaginatedListBaseAudioDTO): PaginatedListBaseAudioBO
    /**
     * Default alias that only delegates to mapPaginatedListBaseAudio.
     */
    fun map(input: PaginatedListBaseAudioDTO): PaginatedListBaseAudioBO = mapPaginatedListBaseAudio(input)

}
