/*
 * Builds a LoggedUserBO from the given name with false as its second argument, converts it to a
 * DTO with LoggedUserMapper, and passes it to LoggedUserRepository.addLoggedUser.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Completable

class AddLoggedUserUseCaseImpl constructor(
    private val loggedUserRepository: LoggedUserRepository,
    private val loggedUserMapper: LoggedUserMapper
) : AddLoggedUserUseCase {

    override fun addLoggedUser(userName: String): Completable =
        LoggedUserBO(userName, false).let {
            loggedUserRepository.addLoggedUser(loggedUserMapper.mapLoggedUserToDTO(it))
                .andThen(Completable.complete())}
}
