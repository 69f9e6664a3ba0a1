/*
 * Loads one screen's tooltip state for the current user. It first resolves the logged user, then
 * asks the repository for that screen's tooltips under the user's name, and maps the returned DTO
 * to a business object. An error from either step ends the Single with that error.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class GetScreenTooltipUseCaseImpl(private val tooltipRepository: TooltipRepository,
                                  private val getLoggedUserUseCase: GetLoggedUserUseCase,
                                  private val tooltipMapper: TooltipMapper) :
    GetScreenTooltipUseCase {

    override fun getScreenTooltip(screenId: Int): Single<TooltipScreenBO> {
        // Tooltip state is fetched per user, so the user lookup must finish before the repository
        // call. SaveTooltipUseCaseImpl stamps saved records with the same name.
        return getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME").flatMap { userBO ->
            return@flatMap tooltipRepository.getScreenTooltips(screenId, userBO.name).map { tooltipScreenDTO ->
                return@map tooltipMapper.map(tooltipScreenDTO)
            }
        }
    }
}
