/*
 * Declares an interface with no members, implemented by RemoveFavoriteUseCaseImpl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

interface RemoveFavoriteUseCase {
}
