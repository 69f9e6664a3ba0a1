/*
 * Creates a setting for the logged-in user. It first resolves the user, then builds a SettingsBO
 * from the setting's enum name, the flag and the user's name. It maps that object to a DTO and
 * inserts it through the repository.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class CreateSettingUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : CreateSettingUseCase {

    override fun create(setting: SettingsEnum, enabled: Boolean): Completable =
        getLoggedUserUseCase
            .getLoggedUser("NO_USER_LOGIN_USERNAME")
            .flatMapCompletable {
                // The row is keyed by the enum constant's name, and FindSettingUseCaseImpl looks
                // it up by the same name, so renaming a SettingsEnum constant stops it matching
                // rows already stored.
                val settingsBO = SettingsBO(setting.name, enabled, it.name)
                // The Completable ends when the insert ends, and errors from the user lookup or
                // the insert reach the subscriber.
                settingsRepository.insertSetting(settingsMapper.mapToDTO(settingsBO))
            }
}
