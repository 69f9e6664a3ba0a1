/*
 * Resolves one Boolean from stored user data, creating a user when none can be found. The
 * repository's logged user is tried first, and if it emits, its settingsConfigured flag is the
 * result. If it is empty, FindUserUseCase is queried, and any user it returns yields false. If
 * that query fails, CreateUserUseCase creates a user named NO_USER_LOGIN_USERNAME, and the Single
 * takes its value from LoggedUserFalseCallable once creation completes.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class FindLoggedUserOrCreateUseCaseImpl constructor(
    private val loggedUserRepository: LoggedUserRepository,
    private val findUserUseCase: FindUserUseCase,
    private val createUserUseCase: CreateUserUseCase
) : FindLoggedUserOrCreateUseCase {

    override fun findLoggedUserOrCreate(): Single<Boolean> =
        "NO_USER_LOGIN_USERNAME".let { userName ->
            loggedUserRepository.getLoggedUser().flatMap {
                Maybe.just(it.settingsConfigured)
            }.switchIfEmpty(
                findUserUseCase.findUser().flatMap {
                    // The found user's contents are not read; any successful result maps to false.
                    Single.just(false)
                }.onErrorResumeNext {
                    // This runs on any error from findUser, not only on a missing user; errors
                    // from the logged-user lookup itself and from createUser are not caught here
                    // and reach the subscriber.
                    createUserUseCase.createUser(userName).toSingle(LoggedUserFalseCallable())
                })
        }
}
