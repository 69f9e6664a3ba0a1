/*
 * Defines the contract for loading the current playlist as business objects, emitted once as a
 * Single list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import io.reactivex.Single

interface GetPlaylistItemsUseCase {

    fun getAllPlaylistItems(): Single<List<PlaylistItemBO>>

    /**
     * The default only delegates, so an implementer needs to override just getAllPlaylistItems and
     * both methods then return the same stream.
     */
    fun getPlaylistItems(): Single<List<PlaylistItemBO>> = getAllPlaylistItems()

}
