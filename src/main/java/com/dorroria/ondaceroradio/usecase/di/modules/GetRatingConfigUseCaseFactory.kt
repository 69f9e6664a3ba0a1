/*
 * Wires GetRatingConfigUseCaseImpl to the PropertyRepository and RatingConfigMapper found in the
 * passed Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapper
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetRatingConfigUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Arguments go in constructor order, repository first. Values from the parameters holder are
     * not consulted.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetRatingConfigUseCaseImpl(
            scope.get<PropertyRepository>(),
            scope.get<RatingConfigMapper>()
        )

    companion object {
        internal val getRatingConfigUseCaseFactory = GetRatingConfigUseCaseFactory()
    }
}
