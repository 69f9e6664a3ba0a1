/*
 * Drives a settings screen by holding its state in LiveData that the view observes, and by reading
 * and writing stored settings through use cases on the io scheduler. Results come back on the main
 * thread before they are written to that LiveData. Each stream is registered with addDisposable
 * from BasePresenter, and stream errors go to timberError. Page views are sent to both the launch
 * manager and Comscore when the screen, a sub-screen or the consent preferences are shown. The
 * Didomi consent state is copied into the launch manager when the SDK becomes ready and again each
 * time the preferences dialog closes.
 */
package com.dorroria.europafmradio.ui.settings

import androidx.lifecycle.MutableLiveData
import com.adobe.marketing.mobile.Identity
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.europafmradio.entity.SettingsNavigationEnum
import com.dorroria.europafmradio.entity.SubSettingVO
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.data.extension.timberError
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.metrics.launch.applyToFirstItem
import com.dorroria.shared.metrics.launch.applyToFirstSingle
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.didomi.sdk.Didomi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import kotlin.enums.EnumEntries

class SettingsPresenterImpl(
    private val cmpManager: CmpManager,
    private val launchMgr: EuropaFMLaunchMgr,
    private val comscoreManager: ComscoreManager,
    private val getSettingUseCase: FindSettingUseCase,
    private val updateSettingUseCase: UpdateSettingUseCase,
    private val adobeConsentUtils: AdobeConsentUtils
) : BasePresenter(), SettingsPresenter {
    /**
     * Holds the configuration entry the user picked; selectConfig writes it and selectedConfig
     * exposes it.
     */
    private val settingsConfigLiveData: MutableLiveData<SettingsConfigEnum> = MutableLiveData()
    /**
     * Holds the sub-setting rows built by configureSubSettingsItems; exposed as toggleState.
     */
    private val subSettingsLiveData: MutableLiveData<List<SubSettingVO>> = MutableLiveData()
    private val wifiPlayLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val notificationsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Fetched once when the presenter is built, and its onReady callback is registered at that
     * point, so the launch manager gets the stored consent even if the preferences dialog is never
     * opened.
     */
    private val didomi: Didomi = Didomi.getInstance().also { instance ->
        instance.onReady {
            launchMgr.setConsent(adobeConsentUtils.isAdobeAudienceConsented(instance))
        }
    }

    /**
     * Only the two toggles backed by LiveData are set at once on the caller's thread; every
     * setting, these two included, is still written through the use case.
     */
    override fun updateSetting(settingEnum: SettingsEnum, enabled: Boolean) {
        when (settingEnum) {
            SettingsEnum.WIFI_PLAY -> wifiPlayLiveData.value = enabled
            SettingsEnum.NOTIFICATIONS_GENERAL -> notificationsLiveData.value = enabled
            else -> { /* NO OP */
            }
        }
        // Merged into any stream error together with the original one
        val sharperException = RxSharperException()
        // A failed write is only logged, so a LiveData value set above stays as it is even when
        // the write does not persist.
        addDisposable(
            updateSettingUseCase.update(settingEnum, enabled)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SettingUpdateAction(settingEnum, enabled),
                    { timberError(it) }
                )
        )
    }

    /**
     * Only the legal warning and privacy policy entries have a page address; every other entry
     * falls to the else branch.
     */
    override fun getConfigUrl(selectedSettingsConfigEnum: SettingsConfigEnum): String =
        when (selectedSettingsConfigEnum) {
            SettingsConfigEnum.LEGAL_WARNING -> "https://statics.broadcaster.example/radio/assets/legal/aviso-legal.html"
            SettingsConfigEnum.POLICY_PRIVACY -> "https://statics.broadcaster.example/radio/assets/legal/politica-de-privacidad.html"
            else -> ""
        }

    override val selectedConfig: MutableLiveData<SettingsConfigEnum> get() =
        settingsConfigLiveData

    override fun selectConfig(settingsConfig: SettingsConfigEnum?) {
        settingsConfigLiveData.value = settingsConfig
    }

    /**
     * Backed by the Wi-Fi play value, which only updateSetting changes.
     */
    override val settingsState: MutableLiveData<Boolean> get() = wifiPlayLiveData

    /**
     * Counts a view of the main settings page in both the launch manager and Comscore.
     */
    override fun onContentReady() {
        launchMgr.trackPage(RadioPageMetrics("/ajustes", "Configuración"), false)
        comscoreManager.sendViewEvent()
    }

    override fun openPrivacySettings(activity: SettingsActivity) {
        // Both listeners are reassigned on each call, so they replace any set by an earlier call.
        cmpManager.onTryOpenListener = {
            launchMgr.trackPage(RadioPageMetrics("/CMP", "CMP"), true)
            comscoreManager.sendViewEvent()
        }
        // The consent flag is read again after the dialog closes. That way both setConsent and the
        // logged event reflect what the user just chose.
        cmpManager.onCloseListener = {
            Identity.getExperienceCloudId { }
            launchMgr.setConsent(
                adobeConsentUtils.isAdobeAudienceConsented(didomi)
            )
            launchMgr.logLaunchEventWithConsent(
                event = EuropaFmEvents.EVENT150.value,
                consented = adobeConsentUtils.isAdobeAudienceConsented(didomi)
            )
        }
        // When the CMP manager has no Didomi instance, no dialog opens, but the listeners above
        // are still replaced.
        cmpManager.didomi?.let { cmpDidomi ->
            val listener = cmpManager.didomiEventListener
            // Removing the listener before adding it means that opening the preferences more than
            // once does not register it a second time.
            cmpDidomi.removeEventListener(listener)
            cmpDidomi.addEventListener(listener)
            cmpDidomi.showPreferences(activity)
        }
    }

    override val toggleState: MutableLiveData<List<SubSettingVO>> get() =
        subSettingsLiveData

    override fun trackScreenName(settingsConfigSelectedName: String) {
        // Matches by enum constant name. A name with no matching constant, or an entry other than
        // the two below, does nothing.
        SettingsConfigEnum.entries.firstOrNull { it.name == settingsConfigSelectedName }?.let { settingsConfig ->
            when (settingsConfig) {
                SettingsConfigEnum.PLAY_OPTIONS -> {
                    // Filled on the io thread; each emission carries a copy of the settings read so
                    // far, so the main thread never maps the list while the next one is added
                    val settings = ArrayList<SettingsBO>()
                    val sharperException = RxSharperException()
                    addDisposable(
                        Observable
                            .fromIterable(SettingsNavigationEnum.entries)
                            .map {
                                getSettingUseCase.find(
                                    when (it) {
                                        SettingsNavigationEnum.WIFI_PLAY -> SettingsEnum.WIFI_PLAY
                                        SettingsNavigationEnum.AUTOPLAY_SETTING -> SettingsEnum.AUTO_PLAY
                                    }
                                )
                            }
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                            .applyToFirstItem {
                                launchMgr.trackPage(RadioPageMetrics("/ajustes-opciones", "Opciones de reproducción"), false)
                                comscoreManager.sendViewEvent()
                            }
                            .map { settings.add(it.blockingGet()) }
                            .map { settings.toList() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                ::configureSubSettingsItems,
                                this::timberError
                            )
                    )
                }

                // The single notifications setting is wrapped in a one-item list, so it reuses the
                // same row-building path as the play options.
                SettingsConfigEnum.NOTIFICATIONS -> {
                    val sharperException = RxSharperException()
                    addDisposable(
                        getSettingUseCase.find(SettingsEnum.NOTIFICATIONS_GENERAL)
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                            .applyToFirstSingle {
                                launchMgr.trackPage(RadioPageMetrics("/ajustes-notificaciones", "Notificaciones"), false)
                                comscoreManager.sendViewEvent()
                            }
                            .map { subSettingItemBO -> listOf(subSettingItemBO) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                ::configureSubSettingsItems,
                                this::timberError
                            )
                    )
                }

                else -> { /* NO OP */
                }
            }
        }
    }

    /**
     * Returns every SettingsConfigEnum constant, in declaration order.
     */
    override fun getSettingsEntries(): EnumEntries<SettingsConfigEnum> = SettingsConfigEnum.entries

    /**
     * Backed by the same LiveData that updateSetting writes for the general notifications toggle.
     */
    override val errorState: MutableLiveData<Boolean> get() = notificationsLiveData

    /**
     * Runs on the main thread and replaces the whole row list each time. SettingsEnum.valueOf
     * throws when a setting's name matches no constant, so the names coming from the use case must
     * match SettingsEnum exactly.
     */
    private fun configureSubSettingsItems(settings: List<SettingsBO>) {
        subSettingsLiveData.value = settings.map { setting: SettingsBO ->
            SubSettingVO(
                setting.value,
                SettingsEnum.valueOf(setting.name)
            )
        }
    }
}
