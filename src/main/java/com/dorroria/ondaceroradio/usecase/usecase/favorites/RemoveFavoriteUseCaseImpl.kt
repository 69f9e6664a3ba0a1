/*
 * Implements the empty RemoveFavoriteUseCase, holding a favorites repository and a logged-user use
 * case that no method here reads.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

class RemoveFavoriteUseCaseImpl(private val favoritesRepository: FavoritesRepository,
                                private val getLoggedUserUseCase: GetLoggedUserUseCase) : RemoveFavoriteUseCase {
}
