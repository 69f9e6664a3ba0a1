/*
 * Builds one NewsVO list from a NewsItemBaseBO, putting a special ahead of the mapped items and
 * setting the header flags.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.shared.entity.NewsVO

class NewsItemBaseMapperImpl(
    private val newsSpecialMapper: NewsSpecialMapper,
    private val newsItemMapper: NewsItemMapper
): NewsItemBaseMapper {

    override fun mapNewsItemBase(input: NewsItemBaseBO): ArrayList<NewsVO> {
        val mutableList = arrayListOf<NewsVO>()

        with(input) {
            mutableList.addAll(
                items.map {
                    newsItemMapper.mapNewsItem(it)
                }
            )

            // Only specials[0] is used, and it is inserted at index 0. With no specials, the first
            // item becomes the header. For example, 3 items and 2 specials give 4 entries, and
            // index 1 is marked as the first normal item.
            if (specials.isNotEmpty()) {
                mutableList.add(0, newsSpecialMapper.mapNewsSpecial(specials[0]))
            } else if (mutableList.isNotEmpty()){
                mutableList[0].isHeader = true
            }

            if (mutableList.size > 1) {
                mutableList[1].isFirstNormal = true
            }
        }
        return mutableList
    }

}
