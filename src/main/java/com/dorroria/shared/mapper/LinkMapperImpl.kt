/*
 * Copies href, media, title, type and rel one-to-one from a LinkBO into a new LinkVO, with no null
 * handling of its own.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LinkBO
import com.dorroria.shared.entity.LinkVO

internal class LinkMapperImpl : LinkMapper {
    override fun mapLink(input: LinkBO): LinkVO {
        return LinkVO(
            href = input.href,
            media = input.media,
            title = input.title,
            type = input.type,
            rel = input.rel
        )
    }

}
