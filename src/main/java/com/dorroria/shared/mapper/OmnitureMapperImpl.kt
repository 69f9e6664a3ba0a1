/*
 * Turns an OmnitureBO into an OmnitureVO by copying its nine fields unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO
import com.dorroria.shared.entity.OmnitureVO

class OmnitureMapperImpl : OmnitureMapper {

    override fun mapOmniture(bo: OmnitureBO?): OmnitureVO? {
        // A null input returns null through the safe call. The arguments are positional, so their
        // order must match the OmnitureVO constructor.
        return bo?.run {
            OmnitureVO(
                section,
                category,
                channel,
                type,
                name,
                embeddedMode,
                videoType,
                creator,
                property
            )
        }
    }
}
