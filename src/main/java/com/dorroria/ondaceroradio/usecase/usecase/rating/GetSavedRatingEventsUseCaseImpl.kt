/*
 * Loads the rating events stored for the current user: it first resolves the logged user, then
 * queries the repository by that user's name and maps each event to a RatingEventBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class GetSavedRatingEventsUseCaseImpl(
    private val ratingEventRepository: RatingEventRepository,
    private val ratingEventMapper: RatingEventMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : GetSavedRatingEventsUseCase {
    override fun getSavedRatingEvents(): Single<List<RatingEventBO>> {
        // The user lookup has to finish first because its name keys the repository query; if the
        // lookup fails, the error ends the Single and the repository is not queried.
        return getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME")
            .flatMap { user ->
                ratingEventRepository.getAllEvents(user.name).map {
                    // If the repository completes without a value, switchIfEmpty below makes the
                    // Single emit an empty list instead.
                    it.map { ratingEventDTO ->
                        ratingEventMapper.mapRatingEvent(ratingEventDTO)
                    }
                }
                    .switchIfEmpty(Single.just(listOf()))
            }
    }
}
