/*
 * Declares a lookup of one user's playlist items, returned as a Maybe of unspecified element type.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import io.reactivex.Maybe

interface PlaylistDataSourceLocal {

    fun getAll(userName: String): Maybe<*>

}
