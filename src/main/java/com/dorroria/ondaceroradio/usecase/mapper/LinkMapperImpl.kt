/*
 * Converts a link DTO into a business object in which optional text fields default to empty
 * strings and templated defaults to false, while rel and href are copied as they are.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LinkDTO
import com.dorroria.ondaceroradio.usecase.entity.LinkBO

class LinkMapperImpl : LinkMapper {
    override fun mapLink(input: LinkDTO) =
            LinkBO(
                    deprecation = input.deprecation ?: "",
                    rel = input.rel,
                    href = input.href,
                    hreflang = input.hreflang ?: "",
                    media = input.media ?: "",
                    profile = input.profile ?: "",
                    name = input.name?.trim() ?: "",
                    title = input.title ?: "",
                    type = input.type ?: "",
                    templated = input.templated ?: false)
}
