/*
 * Builds an UpdateUserUseCaseImpl from the UsersRepository and UserMapper resolved in the given
 * Koin scope; the parameters holder is never read.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.usecase.user.UpdateUserUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UpdateUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = UpdateUserUseCaseFactory()
    }

    /**
     * Returns Any to fit Function2<Scope, ParametersHolder, Any>; the concrete type appears only
     * in the helper.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return updateUserUseCaseFactory(scope)
    }
}

private fun updateUserUseCaseFactory(scope: Scope): UpdateUserUseCaseImpl =
    UpdateUserUseCaseImpl(
        scope.get<UsersRepository>(),
        scope.get<UserMapper>()
    )
