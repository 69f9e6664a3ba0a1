/*
 * Implements the empty CheckProgramIsFavoriteUseCase, holding a GetAllFavoritesUseCase that no
 * method here calls.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

class CheckProgramIsFavoriteUseCaseImpl(private val getAllFavoritesUseCase: GetAllFavoritesUseCase) : CheckProgramIsFavoriteUseCase {
}
