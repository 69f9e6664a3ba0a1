/*
 * Runs app startup from the splash screen and then hands off to the initial-config or main screen.
 * When station data arrives, it preloads an interstitial ad and keeps it on the application
 * object. It also waits for consent and Didomi initialisation before starting analytics and
 * checking the launch state. The version-control result, consent and navigation streams, observed
 * in onCreate, decide whether to show the version-control screen, attach the activity to the
 * startup presenter, run the SDK setup or leave for the next screen.
 */
package com.dorroria.europafmradio.ui.startup.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.extension.getInitRatingMillis
import com.dorroria.europafmradio.extension.getInitRatingMillisBoxed
import com.dorroria.europafmradio.extension.saveInitRatingTime
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.startup.StartupPresenter
import com.dorroria.europafmradio.ui.startup.StartupPresenterImpl
import com.dorroria.europafmradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.extension.stripDiacritics
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.comscore.Analytics
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import io.didomi.sdk.Didomi
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashActivity : EuropaFmBaseActivity() {

    companion object

    /**
     * Assigned only in onCreate, so any use before that point throws because the property is
     * lateinit.
     */
    private lateinit var versionControlResultLauncher: ActivityResultLauncher<Intent>
    private val startupPresenter: StartupPresenter by viewModel<StartupPresenterImpl>()
    private val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()
    /**
     * Ensures the OK branch of errorLiveData attaches the activity once; later OK values are
     * ignored.
     */
    private var firstRun = true

    val isSwipeEnabled = true

    override fun setupContent() {
        signalPresenter.stationLiveData.observe(this) {
            // Only request an interstitial when a station is known
            if (it.stationId != "no informado") {
                val requestBuilder = AdManagerAdRequest.Builder()
                requestBuilder.setContentUrl("https://www.radio.example")
                    .addCustomTargeting("pos", "inter")
                    .addCustomTargeting("emisora", it.name.replace(" ", "_").stripDiacritics())
                    .addCustomTargeting("plcmt", "1")
                // The publisher ID is set only when consentGiven is exactly true; false or null
                // leaves the request without it.
                val consent = if (ConsentMgr.consentGiven == true) ConsentMgr.consentString else null
                consent?.let { value ->
                    requestBuilder.setPublisherProvidedId(value)
                }
                val request = requestBuilder.build()
                AdManagerInterstitialAd.load(this,
                    "YOUR_AD_UNIT_ID", request,
                    object : AdManagerInterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Timber.d(adError.message)
                            // Clearing the stored ad on failure stops an ad from an earlier load
                            // being reused; applications of another type get no ad stored.
                            if (application is EuropaFmApplication)
                                (application as EuropaFmApplication).interstitialAd = null
                        }

                        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                            if (application is EuropaFmApplication)
                                (application as EuropaFmApplication).interstitialAd = interstitialAd
                        }
                    })
            }
        }
        // userSet is false, so this fetch is not marked as a user choice.
        signalPresenter.fetchStation(userSet = false, isPlay = true)
        // Analytics and the launch-state check run only once both the consent step and the Didomi
        // callback have completed.
        startupPresenter.runAfterConsent {
            startupPresenter.initDidomi(this, Didomi.getInstance()) {
                Analytics.start(applicationContext)
                startupPresenter.checkLaunchState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero means no start time is stored, so only the first launch saves one and later
        // launches keep it.
        if (getInitRatingMillis() == 0L) {
            saveInitRatingTime()
        }

        // Must be registered in onCreate, before the activity starts. Listening anyway (RESULT_OK)
        // goes on with the start; any other result of the version-control screen finishes the splash.
        versionControlResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) startupPresenter.attachActivity(this) else finish()
            }

        // Each startup emission records a LAUNCHED rating event under the stored start time, with
        // the current time given both as a number and as text.
        startupPresenter.observeStartup { _ ->
            ratingPresenter.saveRatingEvent(
                ratingId = getInitRatingMillisBoxed(),
                ratingEvent = RatingEventVO(
                    RatingEventsEnum.LAUNCHED,
                    System.currentTimeMillis(),
                    System.currentTimeMillis().toString(),
                    null
                ),
                completion = null
            )
        }

        // Any non-OK result opens the version-control screen, and its outcome comes back through
        // versionControlResultLauncher.
        startupPresenter.errorLiveData.observe(this) { result ->
            if (result != VersionControlResult.OK) {
                VersionControlActivity.start(this, versionControlResultLauncher, result)
            } else if (firstRun) {
                startupPresenter.attachActivity(this)
                firstRun = false
            }
        }

        // True leads to the initial configuration, otherwise to the main screen; the splash
        // finishes in both cases.
        startupPresenter.consentLiveData.observe(this) {
            if (it) {
                startActivity(Intent(this, InitialConfigActivity::class.java))
            } else {
                MainActivity.start(this)
            }
            finish()
        }

        // Only a false value acts here, by starting the SDK setup.
        startupPresenter.navigationLiveData.observe(this) {
            if (it) {
                //Nothing to do
            } else {
                startupPresenter.initSdk()
            }
        }
    }
}
