/*
 * Builds a CreateUserUseCaseImpl by resolving UsersRepository and UserMapper from the given Koin
 * scope; the parameters holder is never read.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CreateUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = CreateUserUseCaseFactory()
    }

    /**
     * Returns Any to match the Function2 signature, so the concrete CreateUserUseCaseImpl type
     * appears only in the helper below.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return createUserUseCaseFactory(scope)
    }
}

private fun createUserUseCaseFactory(scope: Scope): CreateUserUseCaseImpl =
    CreateUserUseCaseImpl(
        scope.get<UsersRepository>(),
        scope.get<UserMapper>()
    )
