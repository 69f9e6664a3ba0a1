/*
 * Builds the use case that returns the programmation URL, with the property repository as its only
 * dependency, resolved from the invoking Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The repository goes to the parameter named repository. If no PropertyRepository is registered,
 * scope.get throws.
 */
internal object GetProgrammationUrlUseCaseFactory : Function2<Scope, ParametersHolder, GetProgrammationUrlUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetProgrammationUrlUseCaseImpl = GetProgrammationUrlUseCaseImpl(
        repository = scope.get<PropertyRepository>(),
    )
}
