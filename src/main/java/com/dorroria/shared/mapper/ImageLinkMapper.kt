/*
 * Declares the nullable mapping from an ImageLinkBO to an ImageLinkVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO
import com.dorroria.shared.entity.ImageLinkVO

interface ImageLinkMapper {
    fun mapImageLink(input: ImageLinkBO?) : ImageLinkVO?
}
