/*
 * Supplies a GetConvivaEnabledUseCaseImpl built from the scope's PropertyRepository and
 * ConvivaMapper, in that constructor order.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetConvivaEnabledUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is typed Any, so the concrete type rests with whoever calls the factory. The
     * parameters holder goes unused.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetConvivaEnabledUseCaseImpl(
            scope.get<PropertyRepository>(),
            scope.get<ConvivaMapper>()
        )

    companion object {
        internal val getConvivaEnabledUseCaseFactory = GetConvivaEnabledUseCaseFactory()
    }
}
