/*
 * Declares conversion of a playlist item DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO

interface PlaylistMapper {

    fun mapPlaylist(input: PlaylistItemDTO): PlaylistItemBO

}
