/*
 * Implements CreateFirstRunSettingsUseCase with a SettingsRepository and a SettingsMapper supplied
 * at construction; the class body declares no methods.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper

class CreateFirstRunSettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper
) : CreateFirstRunSettingsUseCase
