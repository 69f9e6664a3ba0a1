/*
 * Declares conversion of a broadcast DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

interface BroadcastMapper {
    fun toBroadcastBO(input: BroadcastDTO): BroadcastBO
}
