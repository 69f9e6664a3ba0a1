/*
 * Declares conversion of a BroadcastBO into a BroadcastVO, nested program and event included.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO
import com.dorroria.shared.entity.BroadcastVO

interface BroadcastMapper {
    fun map(input: BroadcastBO): BroadcastVO
}
