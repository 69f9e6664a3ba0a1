/*
 * Reads a user's favorites from the local data source and turns each stored row into a DTO through
 * the mapper.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocal
import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapper
import io.reactivex.Maybe

class FavoritesRepositoryImpl(
    private val favoritesDataSourceLocal: FavoritesDataSourceLocal,
    private val favoriteMapper: FavoriteMapper
) : FavoritesRepository {

    override fun getFavorite(userName: String): Maybe<List<FavoriteDTO>> {
        // The Maybe shape passes through: an empty source stays empty, and an empty list maps to
        // an empty list.
        return (favoritesDataSourceLocal.getAll(userName) as Maybe<List<FavoriteDAO>>)
            .map { favorites -> favorites.map { favoriteMapper.toFavoriteDTO(it) } }
    }
}
