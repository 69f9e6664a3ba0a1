/*
 * Builds a GetAllSettingsUseCaseImpl from a Koin scope, ignoring call parameters. It takes four
 * dependencies: the settings repository and mapper, plus two other use cases, GetLoggedUserUseCase
 * and CreateFirstRunSettingsUseCase, all resolved from the same scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.GetAllSettingsUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetAllSettingsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = GetAllSettingsUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return getAllSettingsUseCaseFactory(scope)
    }
}

/**
 * If any of the four types has no definition in the scope, Koin throws and no instance is built.
 */
private fun getAllSettingsUseCaseFactory(scope: Scope): GetAllSettingsUseCaseImpl =
    GetAllSettingsUseCaseImpl(
        scope.get<SettingsRepository>(),
        scope.get<SettingsMapper>(),
        scope.get<GetLoggedUserUseCase>(),
        scope.get<CreateFirstRunSettingsUseCase>()
    )
