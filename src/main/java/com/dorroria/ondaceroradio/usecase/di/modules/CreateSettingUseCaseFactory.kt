/*
 * Builds the use case that creates a setting, using a settings repository, a settings mapper and
 * the logged-user use case taken from the Koin scope that calls it.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateSettingUseCaseFactory : Function2<Scope, ParametersHolder, CreateSettingUseCaseImpl> {
    /**
     * Resolves each dependency into a local before construction. A missing registration makes
     * scope.get throw at that point, so the first unresolvable type in this order is the one
     * reported.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CreateSettingUseCaseImpl {
        val settingsRepository = scope.get<SettingsRepository>()
        val getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        val settingsMapper = scope.get<SettingsMapper>()
        // Named arguments bind each local to its parameter, so the order of resolution above need
        // not match the constructor's parameter order.
        return CreateSettingUseCaseImpl(
            settingsRepository = settingsRepository,
            settingsMapper = settingsMapper,
            getLoggedUserUseCase = getLoggedUserUseCase,
        )
    }
}
