/*
 * Reads the stored logged user and maps it to a LoggedUserBO, using a default DTO when nothing is
 * stored.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Single

class GetLoggedUserUseCaseImpl constructor(
    private val loggedUserRepository: LoggedUserRepository,
    private val loggedUserMapper: LoggedUserMapper
) : GetLoggedUserUseCase {

    /**
     * An empty repository result is replaced by LoggedUserDTO("NO_USER_LOGIN_USERNAME", false)
     * before mapping, so the Single succeeds with a LoggedUserBO unless the repository or the
     * mapper signals an error.
     */
    override fun getLoggedUser(createUserName: String): Single<LoggedUserBO> =
        loggedUserRepository.getLoggedUser().switchIfEmpty(
            Single.just(LoggedUserDTO("NO_USER_LOGIN_USERNAME", false))
        ).map(loggedUserMapper::map)
}
