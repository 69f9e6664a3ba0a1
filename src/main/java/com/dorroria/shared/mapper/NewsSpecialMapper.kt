/*
 * Declares the mapping from a NewsSpecialBO to a NewsVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO
import com.dorroria.shared.entity.NewsVO

interface NewsSpecialMapper {
    fun mapNewsSpecial(input: NewsSpecialBO): NewsVO
}
