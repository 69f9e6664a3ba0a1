/*
 * Contract that returns every favorite as a Single list of FavoriteBO values.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

import io.reactivex.Single

interface GetAllFavoritesUseCase {
    fun getAllFavorites(): Single<List<FavoriteBO>>
}
