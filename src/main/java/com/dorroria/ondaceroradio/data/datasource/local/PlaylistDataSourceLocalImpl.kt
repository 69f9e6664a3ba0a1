/*
 * Fetches playlist items for one user name by handing it directly to the playlist items database
 * object, with no mapping or filtering.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB

import io.reactivex.Maybe

class PlaylistDataSourceLocalImpl(private val db: PlaylistItemsApiDB): PlaylistDataSourceLocal {

    override fun getAll(userName: String): Maybe<*> {
        return db.getAll(userName)
    }

}
