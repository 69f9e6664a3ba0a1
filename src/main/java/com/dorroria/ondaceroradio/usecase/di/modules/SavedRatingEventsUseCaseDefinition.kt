/*
 * Creates GetSavedRatingEventsUseCaseImpl from three Koin scope dependencies; the stateless object
 * builds a new instance on each invoke, leaving lifetime to how it is registered.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavedRatingEventsUseCaseDefinition :
    (Scope, ParametersHolder) -> GetSavedRatingEventsUseCaseImpl {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetSavedRatingEventsUseCaseImpl = GetSavedRatingEventsUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
