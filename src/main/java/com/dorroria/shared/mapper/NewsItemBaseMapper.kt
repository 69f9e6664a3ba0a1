/*
 * Declares turning a NewsItemBaseBO into a single ArrayList of NewsVO, with map as a default alias
 * for mapNewsItemBase.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.shared.entity.NewsVO

interface NewsItemBaseMapper {
    fun mapNewsItemBase(input: NewsItemBaseBO) : ArrayList<NewsVO>

    fun map(input: NewsItemBaseBO) = mapNewsItemBase(input)
}
