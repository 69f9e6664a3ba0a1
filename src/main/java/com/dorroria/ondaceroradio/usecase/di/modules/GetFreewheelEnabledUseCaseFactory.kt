/*
 * Builds a GetFreewheelEnabledUseCaseImpl that depends on the scope's PropertyRepository alone.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetFreewheelEnabledUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetFreewheelEnabledUseCaseImpl(scope.get<PropertyRepository>())

    companion object {
        // Single shared factory object. It keeps no state, so each call depends only on the scope
        // it receives.
        internal val getFreewheelEnabledUseCaseFactory = GetFreewheelEnabledUseCaseFactory()
    }
}
