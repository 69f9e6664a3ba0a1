/*
 * Declares live DTO conversion; map is a default alias forwarding to mapLive, so implementers
 * supply only mapLive.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveBO

interface LiveMapper {
    fun mapLive(input: LiveDTO): LiveBO
    fun map(input: LiveDTO): LiveBO = mapLive(input)
}
