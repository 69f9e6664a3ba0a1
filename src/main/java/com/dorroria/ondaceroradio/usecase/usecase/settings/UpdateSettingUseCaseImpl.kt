/*
 * Changes a stored setting's flag for the logged-in user. It builds a SettingsBO from the enum
 * name, the new flag and the user's name, then passes its DTO to the repository update.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class UpdateSettingUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : UpdateSettingUseCase {

    override fun update(setting: SettingsEnum, enabled: Boolean): Completable =
        getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME")
            .flatMapCompletable { loggedUser ->
                val settingBO = SettingsBO(setting.name, enabled, loggedUser.name)
                // Unlike FindSettingUseCaseImpl, this path inserts nothing as a fallback, so the
                // row is expected to exist already, for example after a find.
                settingsRepository.updateSetting(settingsMapper.mapToDTO(settingBO))
            }
}
