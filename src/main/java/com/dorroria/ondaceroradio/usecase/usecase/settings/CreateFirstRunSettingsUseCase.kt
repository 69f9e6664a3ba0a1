/*
 * Declares a settings use case type that has no members of its own.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

interface CreateFirstRunSettingsUseCase
