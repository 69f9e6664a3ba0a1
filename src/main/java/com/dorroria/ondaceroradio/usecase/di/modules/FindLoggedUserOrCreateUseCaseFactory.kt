/*
 * Builds a FindLoggedUserOrCreateUseCaseImpl from a Koin scope, ignoring call parameters. It
 * composes two other use cases, FindUserUseCase and CreateUserUseCase, alongside
 * LoggedUserRepository, so resolving it also resolves whatever those depend on.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FindLoggedUserOrCreateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = FindLoggedUserOrCreateUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return findLoggedUserOrCreateUseCaseFactory(scope)
    }
}

/**
 * Asks for the interfaces rather than the Impl types, so it gets whichever implementation the
 * scope binds to each interface.
 */
private fun findLoggedUserOrCreateUseCaseFactory(scope: Scope): FindLoggedUserOrCreateUseCaseImpl =
    FindLoggedUserOrCreateUseCaseImpl(
        scope.get<LoggedUserRepository>(),
        scope.get<FindUserUseCase>(),
        scope.get<CreateUserUseCase>()
    )
