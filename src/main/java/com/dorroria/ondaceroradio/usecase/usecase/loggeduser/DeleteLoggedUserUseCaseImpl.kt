/*
 * Implements DeleteLoggedUserUseCase, taking the logged-user repository, the logged-user mapper
 * and GetLoggedUserUseCase through its constructor and keeping each as a private field.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper

class DeleteLoggedUserUseCaseImpl constructor(
    private val loggedUserRepository: LoggedUserRepository,
    private val loggedUserMapper: LoggedUserMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : DeleteLoggedUserUseCase {
}
