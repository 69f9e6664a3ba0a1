/*
 * Turns a LiveBO into a LiveVO by running each current and next item through LiveItemMapper,
 * keeping their order.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO
import com.dorroria.shared.entity.LiveVO

internal class LiveMapperImpl(
    private val liveItemMapper: LiveItemMapper
) : LiveMapper {
    override fun mapLive(input: LiveBO): LiveVO {
        val live = with(input) {
            // current is always mapped in full. A null next stays null, and filterIsInstance drops
            // any next element that is not a LiveItemBO, nulls included, before mapping.
            LiveVO(
                current = current.map { item ->
                    liveItemMapper.mapLiveItem(item)
                },
                next = next?.filterIsInstance<LiveItemBO>()?.map {
                    liveItemMapper.mapLiveItem(it)
                }
            )
        }
        return live
    }

}
