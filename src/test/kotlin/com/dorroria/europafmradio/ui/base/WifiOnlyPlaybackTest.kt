package com.dorroria.europafmradio.ui.base

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.WifiBroadcastReceiver
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** J16 / J18: with "Wi-Fi only" on, a screen of the app stops the audio when Wi-Fi goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EuropaFmApplication::class)
class WifiOnlyPlaybackTest {

    private val backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        backend.close()
        System.clearProperty("backend.url")
        stopKoin()
    }

    /** Runs the main looper until the app starts AudioService with [action], or 10 seconds. */
    private fun awaitService(action: String): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            if (shadowOf(app).nextStartedService?.action == action) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return false
    }

    @Test
    fun `with Wi-Fi only on, losing Wi-Fi stops the live audio`() {
        // The user as the first start leaves it, then the setting as the settings screen stores it
        GlobalContext.get().get<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().ignoreElement()
            .andThen(GlobalContext.get().get<AddLoggedUserUseCase>().addLoggedUser("NO_USER_LOGIN_USERNAME"))
            .andThen(GlobalContext.get().get<CreateSettingUseCase>().create(SettingsEnum.WIFI_PLAY, true))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        manager.loadLiveSignal(StationVO("sevilla", "Sevilla", "91.2"), screen, true)
        assertEquals(true, awaitService("AudioService.ACTION_START_PLAY"))

        // Wi-Fi goes: the screen's receiver gets the broadcast with the screen as its context, as on a device
        val lost = Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filter { it is WifiBroadcastReceiver }.forEach { it.onReceive(screen, lost) }

        assertEquals(true, awaitService("AudioService.ACTION_CLOSE"))
        assertEquals(false, manager.playRequested.value)
    }
}
