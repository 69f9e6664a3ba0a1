/*
 * Declares a settings use case type with no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

interface GetAllSettingsUseCase
