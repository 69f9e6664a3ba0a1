/*
 * Declares a lookup of one user's saved favorites, returned as a Maybe of unspecified element
 * type.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import io.reactivex.Maybe

interface FavoritesDataSourceLocal {

    fun getAll(userName: String): Maybe<*>

}
