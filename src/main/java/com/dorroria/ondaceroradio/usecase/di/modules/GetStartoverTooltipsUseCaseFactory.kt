/*
 * Makes a GetStartoverTooltipsUseCaseImpl whose only dependency, PropertyRepository, is pulled
 * from the given Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetStartoverTooltipsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each invocation constructs a fresh instance. The ParametersHolder argument is never read.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetStartoverTooltipsUseCaseImpl(scope.get<PropertyRepository>())

    companion object {
        internal val getStartoverTooltipsUseCaseFactory = GetStartoverTooltipsUseCaseFactory()
    }
}
