/*
 * Builds a SearchVO by running each program, audio and web news result through its own injected
 * mapper, keeping the order of each list.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.shared.entity.SearchVO

class SearchMapperImpl(
    private val programMapper: ProgramMapper,
    private val baseAudioMapper: BaseAudioMapper,
    private val newsMapper: NewsItemMapper
) : SearchMapper {

    override fun toSearchVO(input: SearchBO): SearchVO {

        val programs = input.programs.map { programMapper.toProgramVO(it) }
        val audios = input.audios.map { baseAudioMapper.map(it) }
        val webnews = input.webnews.map { newsMapper.mapNewsItem(it) }

        // The last two arguments are fixed at 0 and 24 for every search result.
        return SearchVO(programs, audios, webnews, 0, 24)
    }
}
