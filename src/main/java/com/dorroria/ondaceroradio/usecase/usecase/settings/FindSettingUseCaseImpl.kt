/*
 * Reads a setting for the logged-in user and creates it on first access. The repository lookup is
 * mapped through SettingsMapper. If the lookup emits nothing, CreateSettingUseCase stores the
 * setting as disabled, and DefaultSettingCallable then supplies the emitted value.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class FindSettingUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val createSettingUseCase: CreateSettingUseCase
) : FindSettingUseCase {

    /**
     * The insert inside the fallback runs only when the lookup is empty, because
     * flatMapCompletable defers it until subscription. On that first call the emitted object has a
     * null user name, while later calls map the stored row, which holds the user's name.
     */
    override fun find(setting: SettingsEnum): Single<SettingsBO> =
        getLoggedUserUseCase
            .getLoggedUser("NO_USER_LOGIN_USERNAME")
            .flatMap { user ->
                settingsRepository.findSetting(setting.name, user.name)
                    .map(settingsMapper::map)
                    // When nothing is stored yet, store a disabled setting and emit it
                    .switchIfEmpty(
                        createSettingUseCase
                            .create(setting, false)
                            .toSingle(DefaultSettingCallable(setting))
                    )
            }
}
