package com.dorroria.ondaceroradio.usecase.usecase.favorites

/**
 * Implemented by AddFavoriteUseCaseImpl; this interface declares no members.
 */
interface AddFavoriteUseCase {
}
