/*
 * Marks the logged user's settings as configured. It reads the user through GetLoggedUserUseCase,
 * sets settingsConfigured to true on the returned LoggedUserBO, maps it back to a DTO, and writes
 * it with LoggedUserRepository.updateLoggedUser.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Completable

class UpdateLoggedUserUseCaseImpl constructor(
    private val loggedUserRepository: LoggedUserRepository,
    private val loggedUserMapper: LoggedUserMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : UpdateLoggedUserUseCase {

    override fun updateLoggedUser(): Completable =
        getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME").flatMapCompletable {
            // apply changes the emitted LoggedUserBO in place before mapping, so the same object
            // holds true afterward.
            loggedUserRepository.updateLoggedUser(
                loggedUserMapper.mapLoggedUserToDTO(
                    it.apply { settingsConfigured = true }))
        }
}
