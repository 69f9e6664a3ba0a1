/*
 * Builds an UpdateSettingUseCaseImpl from a Koin scope, ignoring call parameters. It combines
 * SettingsRepository and SettingsMapper with the GetLoggedUserUseCase interface, each resolved
 * from the same scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UpdateSettingUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = UpdateSettingUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return updateSettingUseCaseFactory(scope)
    }
}

/**
 * If any of the three types has no definition in the scope, Koin throws before the constructor
 * runs.
 */
private fun updateSettingUseCaseFactory(scope: Scope): UpdateSettingUseCaseImpl =
    UpdateSettingUseCaseImpl(
        scope.get<SettingsRepository>(),
        scope.get<SettingsMapper>(),
        scope.get<GetLoggedUserUseCase>()
    )
