/*
 * Declares conversion of a SearchResultBO into the same SearchVO type that SearchMapper produces,
 * with map delegating to toSearchResultVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.shared.entity.SearchVO

interface SearchResultMapper {

    fun toSearchResultVO(input: SearchResultBO): SearchVO
    fun map(input: SearchResultBO): SearchVO = toSearchResultVO(input)
}
