/*
 * Turns a NewsSpecialBO into a NewsVO that is always of type SPECIAL_ITEM and marked as a header.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO
import com.dorroria.shared.entity.NewsTypeEnum
import com.dorroria.shared.entity.NewsVO

class NewsSpecialMapperImpl: NewsSpecialMapper {

    override fun mapNewsSpecial(input: NewsSpecialBO): NewsVO {
        return with(input) {
            // image takes the image's url, or an empty string when there is no image URL.
            NewsVO(
                newsId = id,
                title = title,
                pretitle = pretitle,
                link = link,
                image = image?.url ?: "",
                type = NewsTypeEnum.SPECIAL_ITEM,
                isHeader = true
            )
        }
    }

}
