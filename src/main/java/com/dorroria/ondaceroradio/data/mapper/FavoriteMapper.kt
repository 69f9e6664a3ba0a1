/*
 * Declares only a one-way conversion, from a stored FavoriteDAO to a FavoriteDTO.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.entity.FavoriteDTO

interface FavoriteMapper {

    fun toFavoriteDTO(input: FavoriteDAO): FavoriteDTO
}
