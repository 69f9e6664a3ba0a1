/*
 * Builds the use case that finds a setting from a settings repository, a settings mapper, the
 * logged-user use case and the create-setting use case, all resolved in the calling Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Relies on CreateSettingUseCase being registered and resolvable, including its own repository,
 * mapper and logged-user dependencies. A failure in any part of that chain makes this construction
 * throw as well.
 */
internal object FindSettingUseCaseFactory : Function2<Scope, ParametersHolder, FindSettingUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FindSettingUseCaseImpl = FindSettingUseCaseImpl(
        settingsRepository = scope.get<SettingsRepository>(),
        settingsMapper = scope.get<SettingsMapper>(),
        getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
        createSettingUseCase = scope.get<CreateSettingUseCase>()
    )
}
