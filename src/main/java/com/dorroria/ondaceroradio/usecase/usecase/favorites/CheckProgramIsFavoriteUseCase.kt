/*
 * Declares an interface with no members, implemented by CheckProgramIsFavoriteUseCaseImpl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

interface CheckProgramIsFavoriteUseCase {
}
