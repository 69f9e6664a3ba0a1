/*
 * Persists a screen's tooltip state for the current user. It resolves the logged user, converts
 * the business object to a DTO, tags the DTO with that user's name and hands it to the repository.
 * The returned Completable finishes when the repository save does.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class SaveTooltipUseCaseImpl(private val tooltipRepository: TooltipRepository,
                             private val getLoggedUserUseCase: GetLoggedUserUseCase,
                             private val tooltipMapper: TooltipMapper): SaveTooltipUseCase {

    override fun saveTooltip(tooltipScreen: TooltipScreenBO): Completable {
        return getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME").flatMapCompletable { userBO ->
            val tooltipScreenDTO = tooltipMapper.mapToDTO(tooltipScreen)
            // The name is assigned after mapping, so it replaces whatever mapToDTO set. Reads in
            // GetScreenTooltipUseCaseImpl query by this same user name.
            tooltipScreenDTO.userName = userBO.name
            tooltipRepository.saveTooltipScreen(tooltipScreenDTO)
        }
    }
}
