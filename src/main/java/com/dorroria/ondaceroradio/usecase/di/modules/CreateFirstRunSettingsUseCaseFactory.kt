/*
 * Builds the first-run settings use case from a settings repository and a settings mapper, both
 * taken from the Koin scope that invokes it.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike CreateSettingUseCaseFactory, it does not request the logged-user use case, so it can be
 * built without one registered. Each call makes a new instance.
 */
internal object CreateFirstRunSettingsUseCaseFactory :
    Function2<Scope, ParametersHolder, CreateFirstRunSettingsUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CreateFirstRunSettingsUseCaseImpl = CreateFirstRunSettingsUseCaseImpl(
        settingsRepository = scope.get<SettingsRepository>(),
        settingsMapper = scope.get<SettingsMapper>()
    )
}
