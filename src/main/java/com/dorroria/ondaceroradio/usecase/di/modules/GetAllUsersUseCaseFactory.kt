/*
 * Builds a GetAllUsersUseCaseImpl by resolving UsersRepository and UserMapper from the given Koin
 * scope; the parameters holder passed to invoke is never read.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.usecase.user.GetAllUsersUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetAllUsersUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = GetAllUsersUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return getAllUsersUseCaseFactory(scope)
    }
}

private fun getAllUsersUseCaseFactory(scope: Scope): GetAllUsersUseCaseImpl =
    GetAllUsersUseCaseImpl(
        scope.get<UsersRepository>(),
        scope.get<UserMapper>()
    )
