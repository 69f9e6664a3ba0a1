/*
 * Copies title and url from an ImageLinkBO into a new ImageLinkVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO
import com.dorroria.shared.entity.ImageLinkVO

internal class ImageLinkMapperImpl : ImageLinkMapper {
    override fun mapImageLink(input: ImageLinkBO?): ImageLinkVO? {
        // A null input returns null without building a VO.
        return input?.let {
            ImageLinkVO(
                title = input.title,
                url = input.url
            )
        }
    }

}
