/*
 * Implements GetAllSettingsUseCase with a repository, a mapper, the logged-user lookup and
 * CreateFirstRunSettingsUseCase supplied at construction; the class body declares no methods.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

class GetAllSettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val createFirstRunSettingsUseCase: CreateFirstRunSettingsUseCase
) : GetAllSettingsUseCase
