/*
 * Builds a SearchVO from a search result by handing every item to the program, audio or news
 * mapper, picked by the type of the first item. The chosen list is filled along with the total
 * count and offset.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.shared.entity.SearchVO

class SearchResultMapperImpl(
    private val programMapper: ProgramMapper,
    private val baseAudioMapper: BaseAudioMapper,
    private val newsItemMapper: NewsItemMapper
) : SearchResultMapper {

    override fun toSearchResultVO(input: SearchResultBO): SearchVO {
        // An empty list gives a default SearchVO without the input's totalElements or offset.
        return if (input.items.isEmpty()) {
            SearchVO()
        } else if (input.items.isNotEmpty() && input.items[0] is ProgramBO) {
            SearchVO(
                programs = input.items.map {
                    programMapper.toProgramVO(it as ProgramBO)
                },
                totalElements = input.totalElements
            ).apply {
                this.offset = input.offset
            }
        } else if (input.items.isNotEmpty() && input.items[0] is BaseAudioBO) {
            SearchVO(
                audios = input.items.map {
                    baseAudioMapper.map(it as BaseAudioBO)
                },
                totalElements = input.totalElements
            ).apply {
                this.offset = input.offset
            }
        } else {
            SearchVO(webnews = input.items.map { newsItemMapper.mapNewsItem(it as NewsItemBO) },
                totalElements = input.totalElements
            ).apply {
                this.offset = input.offset
            }
        }

    }
}
