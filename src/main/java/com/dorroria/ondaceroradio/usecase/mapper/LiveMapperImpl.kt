/*
 * Converts a live DTO into a LiveBO by passing each entry of its current and next lists through
 * the injected item mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveBO

class LiveMapperImpl(private val liveItemMapper: LiveItemMapper) : LiveMapper {
    override fun mapLive(input: LiveDTO): LiveBO {
        val current = input.current.map {
            liveItemMapper.mapLiveItem(it)
        }
        // A null next list stays null in the LiveBO and is not replaced by an empty list.
        val next = input.next?.map {
            liveItemMapper.mapLiveItem(it)
        }
        return LiveBO(current, next)
    }

}
