/*
 * Copies id, title, type and count from a NewsBlockItemBO and maps each of its links through
 * LinkMapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO
import com.dorroria.shared.entity.NewsBlockItemVO

class NewsBlockItemMapperImpl(
    private val linkMapper: LinkMapper
): NewsBlockItemMapper {

    override fun mapNewsBlockItem(input: NewsBlockItemBO): NewsBlockItemVO {
        return with(input) {
            // The news field is set to null whatever the input holds.
            NewsBlockItemVO(
                id = id,
                title = title,
                type = type,
                count = count,
                links = links.map {
                    linkMapper.mapLink(it)
                },
                news = null
            )
        }
    }

}
