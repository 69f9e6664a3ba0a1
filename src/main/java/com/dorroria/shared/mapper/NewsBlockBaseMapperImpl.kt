/*
 * Copies id, frontId and url from a NewsBlockBaseBO and maps each block item, in order, through
 * NewsBlockItemMapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.shared.entity.NewsBlockBaseVO

class NewsBlockBaseMapperImpl(
    private val newsBlockItemMapper: NewsBlockItemMapper
): NewsBlockBaseMapper {

    override fun mapNewsBlockBase(input: NewsBlockBaseBO): NewsBlockBaseVO {
        return with(input) {
            // An empty blockItems list gives an empty list in the VO.
            NewsBlockBaseVO(
                id = id,
                frontId = frontId,
                blockItems = blockItems.map {
                    newsBlockItemMapper.mapNewsBlockItem(it)
                },
                url = url
            )
        }
    }

}
