/*
 * Sets up the process at launch. It fixes theme and performance settings, then starts Koin with
 * shared, app, use-case and data modules. After that it initializes crash services, the Didomi
 * consent SDK and the Adobe MobileCore extensions, and hooks presenter calls for app open,
 * advertising id and foreground changes. The three injected properties are lazy and resolve on
 * first use, so every access must stay below the startKoin block.
 */
package com.dorroria.europafmradio

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.d
import androidx.appcompat.app.AppCompatDelegate
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.dorroria.europafmradio.di.modules.appMapperModule
import com.dorroria.europafmradio.di.modules.libraryModule
import com.dorroria.europafmradio.di.modules.managersModule
import com.dorroria.europafmradio.di.modules.notificationModule
import com.dorroria.europafmradio.di.modules.presenterModule
import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServices
import com.dorroria.ondaceroradio.data.di.DataKoinModulesLoader
import com.dorroria.ondaceroradio.data.di.modules.ApiModule
import com.dorroria.ondaceroradio.data.di.modules.DbModule
import com.dorroria.ondaceroradio.data.di.modules.MapperModule
import com.dorroria.ondaceroradio.data.di.modules.daoModule
import com.dorroria.ondaceroradio.data.di.modules.dataSourceModule
import com.dorroria.ondaceroradio.data.di.modules.firestoreModule
import com.dorroria.ondaceroradio.data.di.modules.httpLoggingInterceptorModule
import com.dorroria.ondaceroradio.data.di.modules.networkModule
import com.dorroria.ondaceroradio.data.di.modules.primaryMockInterceptorModule
import com.dorroria.ondaceroradio.data.di.modules.repositoryModule
import com.dorroria.ondaceroradio.data.di.modules.secondaryMockInterceptorModule
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.di.modules.useCaseMapperModule
import com.dorroria.ondaceroradio.usecase.di.modules.useCaseModule
import com.dorroria.shared.audioservice.AdsGapApplication
import com.dorroria.shared.di.modules.androidDetectorModule
import com.dorroria.shared.di.modules.broadcastReceiverModule
import com.dorroria.shared.di.modules.managerInitModule
import com.dorroria.shared.di.modules.mapperModule
import com.dorroria.shared.di.modules.mobileServicesModule
import com.dorroria.shared.di.modules.sharedPresenterModule
import com.dorroria.shared.utils.Foreground
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.firebase.perf.FirebasePerformance
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import timber.log.Timber

class EuropaFmApplication : AdsGapApplication() {

    /**
     * SYNCHRONIZED makes the first lookup happen once, even if several threads read the property
     * at the same time.
     */
    private val presenter: EuropaFmPresenter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val hmsCrashServices: HMSCrashServices by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Bound under the qualifier shouldEnableHms; when it is false, a main-thread task is posted at
     * the end of onCreate.
     */
    private val hmsEnabled: Boolean by inject(named("shouldEnableHms"), LazyThreadSafetyMode.SYNCHRONIZED)

    var interstitialAd: AdManagerInterstitialAd? = null

    override fun onCreate() {
        // The AdsGapApplication setup runs first, and everything below starts after it returns.
        super.onCreate()
        // Forces the light theme for the whole app, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Turns on Firebase Performance collection at runtime on each process start.
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
        // Assigned before Koin starts, so it is set before any module or SDK below runs.
        AudioBroadcastConstants.packageName = packageName

        // Modules are loaded in layers: shared, app, use case, then data.
        startKoin {
            androidContext(this@EuropaFmApplication)
            loadKoinModules(
                listOf(
                    managerInitModule,
                    mapperModule,
                    broadcastReceiverModule,
                    mobileServicesModule,
                    sharedPresenterModule,
                    androidDetectorModule
                )
            )
            loadKoinModules(
                listOf(
                    appMapperModule,
                    presenterModule,
                    libraryModule,
                    managersModule,
                    notificationModule
                )
            )
            loadKoinModules(listOf(useCaseMapperModule, useCaseModule))
            // The mock interceptor module depends on which radio app is being built
            val appModule = DataKoinModulesLoader.AppModule.EUROPA_FM
            val mockInterceptorModule = when (appModule) {
                DataKoinModulesLoader.AppModule.ONDACERO -> primaryMockInterceptorModule
                DataKoinModulesLoader.AppModule.EUROPA_FM -> secondaryMockInterceptorModule
                DataKoinModulesLoader.AppModule.MELODIA_FM -> secondaryMockInterceptorModule
            }
            // Data-layer modules; DbModule receives the database file name europafm_database.db.
            loadKoinModules(
                listOf(
                    MapperModule().module,
                    ApiModule().module,
                    daoModule,
                    dataSourceModule,
                    networkModule,
                    repositoryModule,
                    mockInterceptorModule,
                    DbModule("europafm_database.db").module,
                    firestoreModule,
                    httpLoggingInterceptorModule
                )
            )
        }

        // First use of hmsCrashServices, so it must stay after startKoin.
        hmsCrashServices.initialize(this)

        try {
            // API 33 (TIRAMISU) and newer use a different getApplicationInfo overload. Older
            // releases pass the int GET_META_DATA flag, which loads the meta-data bundle read
            // next.
            val app = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(packageName, d.d())
            } else {
                @Suppress("DEPRECATION")
                packageManager.getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA)
            }
            // If the key io.didomi.sdk is missing, getString yields null and Didomi is skipped. A
            // null meta-data bundle throws here and lands in the catch.
            val didomiApiKey = app.metaData.getString("io.didomi.sdk")
            didomiApiKey?.let { apiKey ->
                Didomi.getInstance().initialize(
                    this,
                    DidomiInitializeParameters(
                        apiKey,
                        null,
                        null,
                        null,
                        false,
                        null,
                        "YOUR_DIDOMI_NOTICE_ID",
                        null,
                        false
                    )
                )
            }
        } catch (e: Exception) {
            // Consent setup failures are only logged, so app startup continues past this point.
            Timber.e(e, "Error while initializing the Didomi SDK")
        }

        // The Application is handed to MobileCore before any extension registers and before start
        // is called.
        MobileCore.setApplication(this)
        MobileCore.setLogLevel(LoggingMode.ERROR)
        // One try covers all six registrations. If one throws, the ones after it are skipped and
        // the error is logged, but start still runs.
        try {
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            UserProfile.registerExtension()
            Analytics.registerExtension()
            MobileServices.registerExtension()
        } catch (e: Exception) {
            this.logErrorWithOptionalMessage(e)
        }
        MobileCore.start(androidx.work.impl.model.a_2(1))

        // The identifier reaches MobileCore only when the callback gives a non-null value.
        presenter.getGoogleAdvertisingIdentifier {
            if (it != null) {
                MobileCore.setAdvertisingIdentifier(it)
            }
        }

        presenter.registerOpenApp()

        // The listener is added before the instance is registered for activity lifecycle
        // callbacks. Only the foreground event reaches the presenter; the background event is just
        // logged.
        Foreground().apply {
            listeners.add(
                object : Foreground.Listener {
                    override fun onBecameForeground() {
                        presenter.onForeground()
                        // Timber.tag applies only to the next log call, so it must stay right
                        // before Timber.d.
                        Timber.tag("foreground")
                        Timber.d("onBecameForeground")
                    }

                    override fun onBecameBackground() {
                        Timber.tag("foreground")
                        Timber.d("onBecameBackground")
                    }
                }
            )
        }.also { registerActivityLifecycleCallbacks(it) }

        // Runs only when shouldEnableHms is false. The posted task executes on the main thread
        // after onCreate returns.
        if (!hmsEnabled) {
            Handler(Looper.getMainLooper()).post(androidx.constraintlayout.helper.widget.a_2(this, 5))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
