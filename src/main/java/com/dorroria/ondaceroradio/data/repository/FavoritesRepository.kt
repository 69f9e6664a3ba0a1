/*
 * Looks up favorites by id, returning a Maybe of a list.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import io.reactivex.Maybe

interface FavoritesRepository {
    fun getFavorite(id: String): Maybe<List<FavoriteDTO>>
}
