/*
 * Builds a GetLoggedUserUseCaseImpl from the LoggedUserRepository and LoggedUserMapper in the
 * given Koin scope, ignoring call parameters.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLoggedUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = GetLoggedUserUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return getLoggedUserUseCaseFactory(scope)
    }
}

/**
 * Takes no other use case, so it adds no further dependency chain, unlike the delete, update and
 * settings use cases that resolve GetLoggedUserUseCase.
 */
private fun getLoggedUserUseCaseFactory(scope: Scope): GetLoggedUserUseCaseImpl =
    GetLoggedUserUseCaseImpl(
        scope.get<LoggedUserRepository>(),
        scope.get<LoggedUserMapper>()
    )
