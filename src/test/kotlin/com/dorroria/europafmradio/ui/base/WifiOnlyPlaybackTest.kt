package com.dorroria.europafmradio.ui.base

import android.content.Intent
import android.net.wifi.WifiManager
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.StationVO
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** With "Wi-Fi only" on, a screen of the app stops the audio when Wi-Fi goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EuropaFmApplication::class)
class WifiOnlyPlaybackTest : AppScreenTest() {

    /** Runs the main looper until the app starts AudioService with [action], or 20 seconds. */
    private fun awaitService(action: String): Boolean {
        var started = false
        return await { started = started || shadowOf(app).nextStartedService?.action == action; started }
    }

    @Test
    fun `with Wi-Fi only on, losing Wi-Fi stops the live audio`() {
        // The first run, then the setting as the settings screen stores it
        configured()
        GlobalContext.get().get<CreateSettingUseCase>().create(SettingsEnum.WIFI_PLAY, true)
            .subscribeOn(Schedulers.io()).blockingAwait()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        manager.loadLiveSignal(StationVO("sevilla", "Sevilla", "91.2"), screen, true)
        assertEquals(true, awaitService("AudioService.ACTION_START_PLAY"))

        // Wi-Fi goes: the screen's receiver gets the broadcast with the screen as its context
        val lost = Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
        playerBroadcast(screen, lost)

        assertEquals(true, awaitService("AudioService.ACTION_CLOSE"))
        assertEquals(false, manager.playRequested.value)
    }
}
