package com.devbrackets.android.exomedia.plugins

import android.os.Looper
import com.adobe.marketing.mobile.MobileCore
import com.conviva.sdk.ConvivaVideoAnalytics
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.launch.LaunchData
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class PluginEventsTest {

    /** Conviva's gateway: the backend replacement on this machine, so the SDK contacts no outside host. */
    private val backend = BackendServer.start(0)

    @After
    fun stop() {
        PluginManagerI3.releaseInstance()
        backend.close()
    }

    /**
     * The plugins the app's service configures, set up and attached as AudioServiceBinder does, then
     * driven by EMVideoView's plugin events. comScore is left out: its real SDK runs on a native
     * Android library (libcomScore.so) that the JVM under Robolectric cannot load.
     */
    @Test
    fun `the analytics plugins receive the player's events`() {
        MobileCore.tracked.clear()
        val view = EMVideoView(RuntimeEnvironment.getApplication())
        val config = PluginsConfig().apply {
            launchData = LaunchData(hashMapOf("evar5" to "directo"))
            convivaConfig = ConvivaConfig(
                "customer-key", backend.url(), "viewer", "EuropaFM", "5.2", "https://radio.example/live.m3u8", null,
                "false", "HLS", hashMapOf("contentType" to "live"), "true", "Live radio", "0", hashMapOf(), null, null, null
            )
            vastReaderEnabled = true
        }
        PluginManagerI3.f = PluginManagerI3().apply { a = view; b = config }
        PluginManagerI3.f!!.d(AdPluginType.OTHER)
        shadowOf(Looper.getMainLooper()).idle()

        // Opening the media starts the Conviva session on the real SDK.
        val conviva = view.pluginList.filterIsInstance<ConvivaPlugin>().single()
        val analytics = ConvivaPlugin::class.java.getDeclaredField("videoAnalytics").apply { isAccessible = true }
            .get(conviva) as ConvivaVideoAnalytics
        // The SDK starts its client and the session on its own threads: wait for them (10 s at most).
        val deadline = System.currentTimeMillis() + 10_000
        while (analytics.metadataInfo?.get("Conviva.assetName") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Live radio", analytics.metadataInfo["Conviva.assetName"])

        // Play/pause clicks and the completion reach Launch, which tracks them through MobileCore.
        view.onPluginsPlayPauseClicked(true)
        view.onPluginCompletion()
        assertEquals(listOf("Clickplayvideo", "Videocompletes"), MobileCore.tracked.map { it.name })
        assertEquals("video:play", MobileCore.tracked[0].data["evar21"])
        assertTrue(MobileCore.tracked.all { it.data["evar5"] == "directo" })
    }
}
