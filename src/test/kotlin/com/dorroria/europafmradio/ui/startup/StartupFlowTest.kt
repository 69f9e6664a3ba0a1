/*
 * Builds the startup and initial-configuration presenters from Koin, on top of the use-case
 * modules of UseCaseModulesTest plus the app modules listed in `overrides`. Each test drives them
 * by hand and spins the main looper until their LiveData or callbacks report back. The first test
 * checks that a fresh database leads from the version check to the initial configuration, and that
 * once configuration is stored a new startup presenter routes to main. The second test checks that
 * the station and setting saved through the configuration presenter can be read back through the
 * use cases.
 */
package com.dorroria.europafmradio.ui.startup

import android.os.Looper
import androidx.lifecycle.LiveData
import com.dorroria.europafmradio.di.modules.appMapperModule
import com.dorroria.europafmradio.di.modules.libraryModule
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.comscore.ComscoreManagerImpl
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.ondaceroradio.usecase.UseCaseModulesTest
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.di.modules.managerInitModule
import com.dorroria.shared.di.modules.mapperModule
import com.dorroria.shared.di.modules.mobileServicesModule
import com.dorroria.shared.entity.StationVO
import com.velrilix.controlversion.library.entity.VersionControlResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start's decisions, through the start and initial-configuration presenters built as the app's
 * presenter and manager modules build them, against the backend replacement and a fresh database.
 */
@RunWith(RobolectricTestRunner::class)
class StartupFlowTest : UseCaseModulesTest() {

    /**
     * These modules are added to the ones the base class already sets up for the tests' Koin
     * context.
     */
    override val overrides: List<Module> = listOf(
        appMapperModule, mapperModule, mobileServicesModule, libraryModule, managerInitModule,
        module {
            // The launch manager takes the app name string as its last argument.
            single { EuropaFMLaunchMgr(get(), get(), get(), get(), androidContext().getString(com.dorroria.europafmradio.R.string.app_name)) }
            single { ComscoreManagerImpl(get()) } bind ComscoreManager::class
            // Registered as factories, so each koin.get returns a new presenter; the "later run"
            // is a separate presenter that reads the same database.
            factory { StartupPresenterImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            factory { InitialConfigPresenterImpl(get(), get(), get(), get(), get(), get()) }
        }
    )

    /** Runs the main looper, as the app's would, until [done] or 10 seconds. */
    private fun runUntil(done: () -> Boolean) {
        // Gives up quietly after 10 seconds, which leaves the assertion that follows to fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idle runs the tasks posted to the main looper, and the short sleep lets background
            // threads post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Returns null when no value arrives before the deadline.
     */
    private fun <T> await(data: LiveData<T>): T? {
        runUntil { data.value != null }
        return data.value
    }

    @Test
    fun `a first run passes the version check to the initial configuration, a later run goes to main`() {
        val firstRun = koin.get<StartupPresenterImpl>()
        firstRun.checkLaunchState()
        // checkLaunchState must run first; OK means the version check passed.
        assertEquals(VersionControlResult.OK, await(firstRun.errorLiveData))
        firstRun.initSdk()
        // A true consent value is the route to the initial configuration, as the message says.
        assertEquals("initial configuration", true, await(firstRun.consentLiveData))

        var configured = false
        // The callback is the only signal that configuration has been stored, and the later run
        // depends on that stored state.
        koin.get<InitialConfigPresenterImpl>().refreshTooltips { configured = true }
        runUntil { configured }

        val laterRun = koin.get<StartupPresenterImpl>()
        laterRun.initSdk()
        // False is the route to main once configuration has been stored.
        assertEquals("main", false, await(laterRun.consentLiveData))
    }

    @Test
    fun `the initial configuration saves the chosen station and the autoplay answer`() {
        val firstRun = koin.get<StartupPresenterImpl>()
        firstRun.initSdk()
        assertEquals(true, await(firstRun.consentLiveData))
        val presenter = koin.get<InitialConfigPresenterImpl>()
        var saved = 0
        presenter.selectStation(StationVO("madrid", "Madrid", "98.0")) { saved++ }
        presenter.setNotificationsEnabled(true) { saved++ }
        // Both callbacks must fire before the stored values are read.
        runUntil { saved == 2 }

        assertEquals("madrid", useCase<GetSelectedStationUseCase>().getSelectedStation().await().stationId)
        assertEquals(true, useCase<FindSettingUseCase>().find(SettingsEnum.AUTO_PLAY).await().value)
    }
}
