/*
 * Routes an app launch that comes from a link or a push notification to the right screen. onCreate
 * first sets up the push SDK and records a launch rating event. It then waits for the consent SDK
 * callback before asking the startup presenter to check the launch state. The presenter replies
 * through three LiveData streams observed in onCreate: a version control result, a consent flag
 * and a navigation flag. A failed version check opens VersionControlActivity; a needed consent
 * opens InitialConfigActivity; otherwise the link or the push payload goes to DeeplinkService and
 * this activity finishes.
 */
package com.dorroria.europafmradio.ui.startup.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.extension.getInitRatingMillis
import com.dorroria.europafmradio.extension.getInitRatingMillisBoxed
import com.dorroria.europafmradio.extension.saveInitRatingTime
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.europafmradio.ui.startup.StartupPresenter
import com.dorroria.europafmradio.ui.startup.StartupPresenterImpl
import com.dorroria.europafmradio.ui.startup.deeplink.service.DeeplinkService
import com.dorroria.europafmradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.metrics.launch.BaseMetricsInterface
import com.dorroria.shared.metrics.launch.constants.SourceMedia
import com.dorroria.shared.utils.OblazoManager
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.comscore.Analytics
import io.didomi.sdk.Didomi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeeplinkActivity : AppCompatActivity(), BaseMetricsInterface {
    companion object {
        /**
         * Key of the intent extra read as the push payload, whose string is passed unchanged to
         * DeeplinkService.
         */
        private const val PUSH_OBLAZO_STRING = "com.oblazo.android.EXTRA_PUSH"
    }

    private val startupPresenter by viewModel<StartupPresenterImpl>()
    private val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()
    private val oblazoManager by inject<OblazoManager>()
    /**
     * Set when navigationLiveData emits true; onResume then runs loadConfig and initSdk once and
     * clears it.
     */
    private var refreshOnResume = false

    private lateinit var versionControlResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Push SDK setup failures are only logged, so the launch flow below still runs.
        try {
            oblazoManager.initialize(
                this,
                DeeplinkActivity::class.java.name,
                getString(R.string.metricsOblazoToken)
            )
            oblazoManager.enableDeviceNotifications(this)
        } catch (e: Exception) {
            logError(e)
        }

        // A stored value of 0 counts as never saved, so the first launch time is written once and
        // later launches keep it.
        if (this.getInitRatingMillis() == 0L) {
            this.saveInitRatingTime()
        }
        // The launcher is registered during onCreate, which the Activity Result API requires.
        // Listening anyway (RESULT_OK) goes on with the start; any other result closes the task.
        versionControlResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) presenter.attachActivity(this) else this.finishAffinity()
            }
        ratingPresenter.saveRatingEvent(
            this.getInitRatingMillisBoxed(),
            RatingEventVO(
                RatingEventsEnum.LAUNCHED,
                System.currentTimeMillis(),
                System.currentTimeMillis().toString(),
                null
            ),
            null
        )

        presenter.errorLiveData.observe(this) {
            val result = it as VersionControlResult
            // Any result other than OK is handed to VersionControlActivity, and its reply arrives
            // in the launcher callback registered above.
            if (result != VersionControlResult.OK) {
                VersionControlActivity.start(this, versionControlResultLauncher, result)
            } else {
                presenter.attachActivity(this)
            }
        }
        presenter.consentLiveData.observe(this) {
            val needConsent = it as Boolean

            if (needConsent) {
                startActivity(Intent(this, InitialConfigActivity::class.java))
                finish()
            } else {
                // The link data and the push extra are checked independently; when neither is
                // present, nothing here calls finish.
                intent?.dataString?.let { dataString ->
                    EuropaFMLaunchMgr.sourceMedia = SourceMedia.DEEPLINK
                    // Replace the incoming link prefix before opening it
                    DeeplinkService.openMainWithTab(
                        this,
                        dataString.replace(
                            getString(R.string.deeplinkSourcePrefix) + getString(R.string.deeplinkPath),
                            getString(R.string.deeplinkTargetPrefix) + getString(R.string.deeplinkPath)
                        )
                    )
                    finish()
                }

                intent?.extras?.getString(PUSH_OBLAZO_STRING)?.let { push ->
                    EuropaFMLaunchMgr.sourceMedia = SourceMedia.NOTIFICATION
                    DeeplinkService.openMainWithTab(this, push)
                    finish()
                }
            }
        }

        presenter.navigationLiveData.observe(this) {
            val withConfigUpdate = it as Boolean
            // A false value starts the SDKs at once, while a true value leaves that work to
            // onResume.
            if (withConfigUpdate) {
                refreshOnResume = true
            } else {
                presenter.initSdk()
            }
        }

        // Analytics start and the launch check run only inside this callback, after the consent
        // SDK has finished initializing.
        presenter.initDidomi(this, Didomi.getInstance()) {
            Analytics.start(applicationContext)
            presenter.checkLaunchState()
        }
    }

    override fun onPause() {
        super.onPause()
        // This pause pairs with the lifecycleStart call in onResume, so each foreground period is
        // reported as its own session.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        // The application is set again before lifecycleStart on every resume.
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
        if (refreshOnResume) {
            presenter.loadConfig(this)
            presenter.initSdk()
            refreshOnResume = false
        }
    }

    /**
     * Exposes the view-model-scoped presenter as its interface type; all the observers and calls
     * above go through this getter.
     */
    val presenter: StartupPresenter
        get() = startupPresenter
}
