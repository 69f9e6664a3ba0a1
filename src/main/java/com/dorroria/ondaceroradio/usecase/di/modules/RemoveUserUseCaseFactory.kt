/*
 * Builds a RemoveUserUseCaseImpl from UsersRepository and UserMapper resolved in the given Koin
 * scope; call parameters are not used.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.usecase.user.RemoveUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RemoveUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = RemoveUserUseCaseFactory()
    }

    /**
     * Each call returns a new instance; the factory object itself holds no state.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return removeUserUseCaseFactory(scope)
    }
}

private fun removeUserUseCaseFactory(scope: Scope): RemoveUserUseCaseImpl =
    RemoveUserUseCaseImpl(
        scope.get<UsersRepository>(),
        scope.get<UserMapper>()
    )
