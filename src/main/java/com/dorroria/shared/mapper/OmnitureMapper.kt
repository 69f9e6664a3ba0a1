package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO
import com.dorroria.shared.entity.OmnitureVO

interface OmnitureMapper {
    /**
     * A null input gives null; LiveItemMapperImpl skips the call when omniture is null.
     */
    fun mapOmniture(input: OmnitureBO?) : OmnitureVO?
}
