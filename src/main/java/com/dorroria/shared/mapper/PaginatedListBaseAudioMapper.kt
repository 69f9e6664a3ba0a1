/*
 * Declares how a paginated audio BO becomes a mutable ArrayList of BaseAudioVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

interface PaginatedListBaseAudioMapper {

    fun toBaseAudioVOList(input: PaginatedListBaseAudioBO): ArrayList<BaseAudioVO>

    /**
     * Shorthand that delegates to toBaseAudioVOList.
     */
    fun map(input: PaginatedListBaseAudioBO) = toBaseAudioVOList(input)
}
