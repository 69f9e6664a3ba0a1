/*
 * Reads a user's playlist items from local storage and converts each DAO to a DTO with the mapper,
 * keeping the source order.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocal
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapper
import io.reactivex.Maybe

class PlaylistRepositoryImpl(
    private val playlistDataSourceLocal: PlaylistDataSourceLocal,
    private val playlistItemMapper: PlaylistItemMapper
) : PlaylistRepository {

    override fun getPlaylistItems(userName: String): Maybe<List<PlaylistItemDTO>> {
        // An empty Maybe stays empty, and an empty list maps to an empty list.
        return (playlistDataSourceLocal.getAll(userName) as Maybe<List<PlaylistItemDAO>>)
            .map { playlistItemsDAO -> playlistItemsDAO.map { playlistItemMapper.toPlaylistItemDTO(it) } }
    }
}
