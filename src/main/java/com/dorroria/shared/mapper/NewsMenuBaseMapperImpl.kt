/*
 * Builds a NewsMenuBaseVO by mapping each menu entry, in order, through NewsMenuItemMapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.shared.entity.NewsMenuBaseVO
import com.dorroria.shared.entity.NewsMenuItemVO

class NewsMenuBaseMapperImpl(
    private val newsMenuItemMapper: NewsMenuItemMapper
): NewsMenuBaseMapper {

    override fun mapNewsMenuBase(input: NewsMenuBaseBO, selectedStationName: String): NewsMenuBaseVO {
        val mutableList = mutableListOf<NewsMenuItemVO>()

        with(input) {
            for (item in menu) {
                // Every item gets the same station name, and an empty menu gives an empty list.
                mutableList.add(newsMenuItemMapper.mapNewsMenuItem(item, selectedStationName))
            }
        }

        return NewsMenuBaseVO(menu = mutableList)
    }

}
