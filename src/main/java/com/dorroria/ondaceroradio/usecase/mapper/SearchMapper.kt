/*
 * Declares conversion of an all-results search DTO into a search business object; map forwards to
 * mapSearch.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO

interface SearchMapper {
    fun mapSearch(input: SearchAllDTO): SearchBO
    fun map(input: SearchAllDTO): SearchBO = mapSearch(input)
}
