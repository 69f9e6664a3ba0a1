/*
 * Declares conversion of a favorite DTO into a favorite business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

interface FavoriteMapper {
    fun mapFavorite(input: FavoriteDTO): FavoriteBO
}
