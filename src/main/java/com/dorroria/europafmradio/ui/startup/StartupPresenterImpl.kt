/*
 * Drives the startup screen: it checks the app version, sets up the consent dialog, passes consent
 * to analytics, and finds or creates the local logged user. Results reach the view through three
 * LiveData fields exposed under other names: consentLiveData carries the user lookup outcome,
 * navigationLiveData the consent dialog's open attempt, and errorLiveData the version check
 * result. Rx work runs on the IO scheduler and delivers on the main thread, and each subscription
 * goes through addDisposable so the base presenter can dispose it. Closing the consent dialog
 * triggers the launch event and user setup.
 */
package com.dorroria.europafmradio.ui.startup

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.adobe.marketing.mobile.Identity
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.library.manager.VersionControlManager
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import io.didomi.sdk.Didomi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own beyond the three LiveData fields and the Didomi instance; the
 * collaborators are injected and used as they stand.
 */
class StartupPresenterImpl(
    private val versionControlManager: VersionControlManager,
    private val findLoggedUserOrCreateUseCase: FindLoggedUserOrCreateUseCase,
    private val addLoggedUserUseCase: AddLoggedUserUseCase,
    private val saveSelectedStationUseCase: SaveSelectedStationUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val getStationsUrlUseCase: GetStationsUrlUseCase,
    private val getStationsUseCase: GetStationsUseCase,
    private val propertyMapper: PropertyMapper,
    private val cmpManager: CmpManager,
    val launchMgr: EuropaFMLaunchMgr,
    private val comscoreMgr: ComscoreMgr,
    private val comscoreManager: ComscoreManager,
    private val adobeConsentUtils: AdobeConsentUtils,
) :
    BasePresenter(), StartupPresenter {
    /**
     * Receives false when a logged user already exists; it is exposed to the view as
     * consentLiveData.
     */
    internal val userLoggedIn = MutableLiveData<Boolean>()
    private val versionControlResult = MutableLiveData<VersionControlResult>()
    private val cmpResult = MutableLiveData<Boolean>()
    /**
     * Runs when the presenter is constructed, so consent is pushed to launchMgr as soon as Didomi
     * reports ready, and set to false if it fails to initialise.
     */
    private val didomi: Didomi = Didomi.getInstance().also { instance ->
        instance.onReady {
            launchMgr.setConsent(adobeConsentUtils.isAdobeAudienceConsented(instance))
        }
        instance.onError {
            launchMgr.setConsent(false)
        }
    }

    override val consentLiveData: MutableLiveData<Boolean>
        get() {
            return userLoggedIn
        }

    override val navigationLiveData: MutableLiveData<Boolean>
        get() {
            return cmpResult
        }

    override val errorLiveData: MutableLiveData<VersionControlResult>
        get() {
            return versionControlResult
        }

    /**
     * Waits a fixed 3000 ms and then calls completion on the main thread. Because the error branch
     * also calls completion, the callback runs whether or not the timer fails.
     */
    override fun runAfterConsent(completion: () -> Unit) {
       addDisposable(
            Completable
                .timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    completion()
                }, {
                    completion()
                })
        )
    }

    /**
     * consentLiveData gets false when the logged user has configured its settings, and true once a
     * new logged user is added (first run). If either step fails, the error is only logged and
     * nothing is emitted.
     */
    override fun initSdk() {

        // Recuperar usuario
        // Keeps the subscribing call site in the error's stack trace
        val sharperException = RxSharperException()
        addDisposable(
            findLoggedUserOrCreateUseCase
                .findLoggedUserOrCreate()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A true result means a user exists, so userLoggedIn is set to false and
                    // nothing else is created.
                    if (it) {
                        userLoggedIn.value = false
                    } else {
                        // CREAR PARAMETROS ANONIMOS
                        val addUserSharperException = RxSharperException()
                        // First run path: a user named DEFAULT_USER_NAME is added, and on success
                        // StartupActionRunnable runs with this presenter and 0. A failure is only
                        // logged.
                        addDisposable(
                            addLoggedUserUseCase
                                .addLoggedUser(DEFAULT_USER_NAME)
                                .subscribeOn(Schedulers.io())
                                .onErrorResumeNext { error: Throwable ->
                                    throw CompositeException(error, addUserSharperException)
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(StartupActionRunnable(this, 0), {
                                    logError(it)
                                })
                        )
                    }
                }, {
                    logError(it)
                })
        )
    }

    /**
     * Does the same user lookup as initSdk but never adds a user. Completion gets the lookup
     * result, or false after logging if the lookup fails, so the caller is called back in both
     * cases.
     */
    override fun observeStartup(completion: (startupFinish: Boolean) -> Unit) {

        // Recuperar usuario
        val sharperException = RxSharperException()
        addDisposable(
            findLoggedUserOrCreateUseCase
                .findLoggedUserOrCreate()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    completion(it)
                }, {
                    logError(it)
                    completion(false)
                })
        )
    }

    override fun attachActivity(activity: AppCompatActivity) {
        // Both listeners run on the presenter's state, so this must be called before the view
        // relies on navigationLiveData.
        cmpManager.setup(activity, onTryOpenListener = {
            cmpResult.value = it
            if (it) {
                // Reached only when the dialog reports it opened: the CMP page view goes to both
                // launchMgr and Comscore.
                launchMgr.trackPageUnlessSkipped(RadioPageMetrics("/CMP", "CMP"), true)
                comscoreManager.sendViewEvent()
            } else {
                // When the dialog does not open, consent is read from the stored Didomi state
                // instead.
                launchMgr.setConsent(adobeConsentUtils.isAdobeAudienceConsented(didomi))
            }
        }, onCloseListener = {
            Identity.getExperienceCloudId { }
            launchMgr.setConsent(adobeConsentUtils.isAdobeAudienceConsented(didomi))
            loadConfig(activity)
            initSdk()
        })
    }

    override fun initDidomi(context: Context, didomi: Didomi, completion: () -> Unit) {
        // The configuration below is applied only once comscoreMgr reports consent ready, and
        // completion runs only after that, so callers wait on the consent answer.
        comscoreMgr.whenConsentReady(didomi) {
            val analytics = Analytics.getConfiguration()
            val cmp =
                PublisherConfiguration
                    .Builder()
                    .publisherId("COMSCORE_PUBLISHER_ID")
                    .persistentLabels(hashMapOf("cs_ucfr" to if (it) "1" else "0")).build()
            analytics.addClient(cmp)
            analytics.setApplicationName("Europafm_Android")
            analytics.setUsagePropertiesAutoUpdateMode(20501)
            completion()
        }
    }

    override fun checkLaunchState() {
   // LiveData.value must be set on the main thread, so this relies on the version callback
   // arriving there.
   versionControlManager.getVersionControl { versionResult ->
            versionControlResult.value = versionResult
        }
    }

    override fun loadConfig(context: Context) {
        // The consent flag is read from Didomi at call time, so calling this after setConsent in
        // the close listener sends the current choice with the event.
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT150.getValue(), adobeConsentUtils.isAdobeAudienceConsented(didomi))
    }

    companion object {
        /**
         * Name given to the user created on first run in initSdk.
         */
        private const val DEFAULT_USER_NAME = "NO_USER_LOGIN_USERNAME"
    }
}
