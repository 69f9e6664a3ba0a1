/*
 * Builds an AddLoggedUserUseCaseImpl from a Koin scope. invoke ignores the passed parameters and
 * hands the scope to the private helper, which resolves the repository and mapper.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AddLoggedUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = AddLoggedUserUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return addLoggedUserUseCaseFactory(scope)
    }
}

private fun addLoggedUserUseCaseFactory(scope: Scope): AddLoggedUserUseCaseImpl =
    AddLoggedUserUseCaseImpl(
        scope.get<LoggedUserRepository>(),
        scope.get<LoggedUserMapper>()
    )
