/*
 * Turns one possibly null search section into a SearchResultBO; the SearchTypeEnum selects which
 * kind of item is built.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO

interface SearchResultMapper{
    fun mapResult(type: SearchTypeEnum, input: SearchResultDTO?) : SearchResultBO
}
