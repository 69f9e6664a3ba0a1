/*
 * Saves a rating event under the logged-in user by resolving the user, writing its name onto the
 * event, mapping the event to a DTO and handing it to the repository.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class SaveRatingEventUseCaseImpl(
    private val ratingEventRepository: RatingEventRepository,
    private val ratingEventMapper: RatingEventMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : SaveRatingEventUseCase {
    override fun saveRatingEvent(ratingEvent: RatingEventBO): Completable {
        return getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME")
            .flatMapCompletable {
                // This changes the caller's object, and only after subscription emits a user; it
                // must come before mapping so the DTO carries the name.
                ratingEvent.userName = it.name
                ratingEventRepository.saveRatingEvent(ratingEventMapper.mapRatingEventToDto(ratingEvent))
            }
    }
}
