/*
 * Fetches favorites for a given user name by passing it straight to the database object, so
 * callers must cast the untyped Maybe's value themselves.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB

import io.reactivex.Maybe

class FavoritesDataSourceLocalImpl(private val db: FavoritesApiDB): FavoritesDataSourceLocal {

    override fun getAll(userName: String): Maybe<*> {
        return db.getAll(userName)
    }

}
