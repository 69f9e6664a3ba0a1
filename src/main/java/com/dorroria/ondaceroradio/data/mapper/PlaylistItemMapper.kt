/*
 * Declares only a one-way conversion, from a stored PlaylistItemDAO to a PlaylistItemDTO.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO

interface PlaylistItemMapper {

    fun toPlaylistItemDTO(input: PlaylistItemDAO): PlaylistItemDTO
}
