/*
 * Declares the mapping from one NewsBlockItemBO to one NewsBlockItemVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO
import com.dorroria.shared.entity.NewsBlockItemVO

interface NewsBlockItemMapper {
    fun mapNewsBlockItem(input: NewsBlockItemBO) : NewsBlockItemVO
}
