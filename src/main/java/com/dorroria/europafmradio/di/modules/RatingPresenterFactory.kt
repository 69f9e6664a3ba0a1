/*
 * Builds a RatingPresenterImpl from a Koin Scope: invoke resolves use cases for getting the rating
 * config, saving a rating event and getting saved rating events, plus the config and event
 * mappers, and passes all five to the presenter constructor. Holding no state, the factory is
 * reused through a single companion instance.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.shared.mapper.RatingConfigMapper
import com.dorroria.shared.mapper.RatingEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create a RatingPresenterImpl
 */
internal class RatingPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        val ratingConfigUseCase = scope.get<GetRatingConfigUseCase>()
        // Despite its name, ratingEventUseCase holds the save use case, while saved events are
        // fetched through savedRatingEventsUseCase.
        val ratingEventUseCase = scope.get<SaveRatingEventUseCase>()
        val savedRatingEventsUseCase = scope.get<GetSavedRatingEventsUseCase>()
        val ratingConfigMapper = scope.get<RatingConfigMapper>()
        val ratingEventMapper = scope.get<RatingEventMapper>()
        return RatingPresenterImpl(
            ratingConfigUseCase,
            ratingEventUseCase,
            savedRatingEventsUseCase,
            ratingConfigMapper,
            ratingEventMapper
        )
    }

    companion object {
        val instance = RatingPresenterFactory()
    }
}
