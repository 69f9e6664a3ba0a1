/*
 * Builds a FindUserUseCaseImpl from the UsersRepository and UserMapper resolved in the given Koin
 * scope; call parameters are ignored. The companion holds the single shared factory object.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FindUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = FindUserUseCaseFactory()
    }

    /**
     * Each invocation builds a fresh FindUserUseCaseImpl, and this class keeps no state between
     * calls.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return findUserUseCaseFactory(scope)
    }
}

private fun findUserUseCaseFactory(scope: Scope): FindUserUseCaseImpl =
    FindUserUseCaseImpl(
        scope.get<UsersRepository>(),
        scope.get<UserMapper>()
    )
