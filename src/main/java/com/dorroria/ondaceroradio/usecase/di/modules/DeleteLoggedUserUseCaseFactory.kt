/*
 * Builds a DeleteLoggedUserUseCaseImpl from a Koin scope, ignoring call parameters. Besides the
 * repository and mapper, it resolves GetLoggedUserUseCase from the same scope, so that use case
 * needs its own definition there too.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DeleteLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeleteLoggedUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = DeleteLoggedUserUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return deleteLoggedUserUseCaseFactory(scope)
    }
}

/**
 * The arguments resolve left to right in constructor order; if any of the three has no definition,
 * Koin throws here and nothing is built.
 */
private fun deleteLoggedUserUseCaseFactory(scope: Scope): DeleteLoggedUserUseCaseImpl =
    DeleteLoggedUserUseCaseImpl(
        scope.get<LoggedUserRepository>(),
        scope.get<LoggedUserMapper>(),
        scope.get<GetLoggedUserUseCase>()
    )
