/*
 * Declares conversion of a SearchBO into a SearchVO, with map delegating to toSearchVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.shared.entity.SearchVO

interface SearchMapper {

    fun toSearchVO(input: SearchBO): SearchVO
    fun map(input: SearchBO): SearchVO = toSearchVO(input)
}
