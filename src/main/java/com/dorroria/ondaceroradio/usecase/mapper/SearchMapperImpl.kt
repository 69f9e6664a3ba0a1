/*
 * Builds a SearchBO from one search response by sending its programs, audios and webnews sections
 * through the injected SearchResultMapper, each with the SearchTypeEnum for that section. Only the
 * mapped item lists are kept; the offset, size and totals of each section are not copied into the
 * SearchBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO

class SearchMapperImpl(val searchResultMapper: SearchResultMapper) : SearchMapper {

    override fun mapSearch(input: SearchAllDTO): SearchBO {
        // Each cast to a typed list relies on the item mapper building objects of the type that
        // matches the SearchTypeEnum passed with that section.
        val programs = searchResultMapper.mapResult(SearchTypeEnum.PROGRAMS, input.programs).items as List<ProgramBO>
        val audios = searchResultMapper.mapResult(SearchTypeEnum.AUDIOS, input.audios).items as List<BaseAudioBO>
        val newsItems = searchResultMapper.mapResult(SearchTypeEnum.NEWS, input.webnews).items as List<NewsItemBO>

        return SearchBO().apply {
            this.programs = programs
            this.audios = audios
            this.webnews = newsItems
        }

    }
}
