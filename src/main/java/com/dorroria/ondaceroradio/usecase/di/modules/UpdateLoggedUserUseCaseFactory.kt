/*
 * Builds an UpdateLoggedUserUseCaseImpl from a Koin scope, ignoring call parameters. It takes the
 * same three dependencies as the delete factory: LoggedUserRepository, LoggedUserMapper and
 * GetLoggedUserUseCase, all resolved from the same scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UpdateLoggedUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = UpdateLoggedUserUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return updateLoggedUserUseCaseFactory(scope)
    }
}

/**
 * Because GetLoggedUserUseCase is resolved here, its own definition, and whatever it needs, must
 * also be registered in this scope.
 */
private fun updateLoggedUserUseCaseFactory(scope: Scope): UpdateLoggedUserUseCaseImpl =
    UpdateLoggedUserUseCaseImpl(
        scope.get<LoggedUserRepository>(),
        scope.get<LoggedUserMapper>(),
        scope.get<GetLoggedUserUseCase>()
    )
