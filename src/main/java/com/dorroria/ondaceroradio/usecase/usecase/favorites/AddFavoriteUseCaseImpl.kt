/*
 * Declares an interface with no members, which AddFavoriteUseCaseImpl implements.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

class AddFavoriteUseCaseImpl(private val favoritesRepository: FavoritesRepository,
                             private val favoriteMapper: FavoriteMapper,
                             private val getLoggedUserUseCase: GetLoggedUserUseCase) : AddFavoriteUseCase {
}
