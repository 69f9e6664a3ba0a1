/*
 * Loads the logged user's favorites. It gets the logged user, passes that user's name to the
 * favorites repository, and maps each returned item through FavoriteMapper. If the repository
 * source completes without a value, it falls back to an empty list. Errors from either step
 * propagate through the resulting Single unchanged.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class GetAllFavoritesUseCaseImpl(private val favoritesRepository: FavoritesRepository,
                                 private val favoriteMapper: FavoriteMapper,
                                 private val getLoggedUserUseCase: GetLoggedUserUseCase) : GetAllFavoritesUseCase {

    override fun getAllFavorites() : Single<List<FavoriteBO>> {
        // The favorites query starts only after the logged-user Single succeeds, because it needs
        // loggedUser.name as its key.
        return getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME")
                .flatMap{ loggedUser ->
                    favoritesRepository.getFavorite(loggedUser.name)
                            .map { programList -> programList.map{ favoriteMapper.mapFavorite(it) }}
                            .switchIfEmpty(Single.just(listOf()))
                }
    }
}
