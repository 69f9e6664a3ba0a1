/*
 * Declares the mapping from one NewsItemBO to one NewsVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.shared.entity.NewsVO

interface NewsItemMapper {
    fun mapNewsItem(input: NewsItemBO) : NewsVO
}
