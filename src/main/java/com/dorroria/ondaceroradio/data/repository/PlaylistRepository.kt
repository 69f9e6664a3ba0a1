/*
 * Contract for reading a user's playlist items as a Maybe list.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import io.reactivex.Maybe

interface PlaylistRepository {
    fun getPlaylistItems(userName: String): Maybe<List<PlaylistItemDTO>>
}
