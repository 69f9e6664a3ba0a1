/*
 * Drives AudioService under Robolectric from the intent AudioService.startPlayAudioService
 * records. A ServiceController then feeds it that intent and later ones. Playback runs against the
 * local BackendServer, and each test reads the results from the broadcasts the service sends.
 * await alternates main-looper time with real sleeps, because the player works on other threads.
 * The After step clears the service's singletons so that every test starts fresh.
 */
package com.devbrackets.android.exomedia.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaDrm
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.adobe.marketing.mobile.MobileCore
import com.conviva.sdk.ConvivaVideoAnalytics
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.launch.LaunchData
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.devbrackets.android.exomedia.service.plugins.PluginCreateConviva
import com.devbrackets.android.exomedia.service.plugins.PluginCreateLaunch
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.util.concurrent.TimeUnit

/** AudioService started as the app starts it (AudioService.startPlayAudioService), playing the backend replacement's media. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioServiceTest.WidevineL3Device::class])
class AudioServiceTest {

    /** The device's Widevine DRM, which the player asks for its security level: an L3 device. */
    @Implements(MediaDrm::class)
    class WidevineL3Device {
        /**
         * Any property other than the security level reads as an empty string.
         */
        @Implementation
        fun getPropertyString(name: String): String = if (name == "securityLevel") "L3" else ""
    }

    /**
     * Started before each test and closed after it, so every test gets its own server.
     */
    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = BackendServer.start(0)
    }

    @After
    fun stopBackend() {
        // the plugin manager and its config are the service's singletons: each test starts with none
        PluginManagerI3.releaseInstance()
        // Must run after releaseInstance so that the next test's service builds a new config.
        PluginsConfig.instance = null
        backend.close()
    }

    /**
     * Builds the service config for one item, "a1". The vararg plugins are passed on as a list, so
     * a test can attach none or several.
     */
    private fun config(url: String, live: Boolean, vararg plugins: PluginAbstractInfo) =
        AudioServiceConfig.Builder().apply {
            // The item's artwork URL is on the same backend as its media.
            c = MediaItemBasic("a1", "Morning audio 1", url, backend.url() + "images/a1.jpg", "600").also { it.i = live }
            a = FragmentActivity::class.java.name
            b = android.R.drawable.ic_media_play
            d = c.title
            e = "Europa FM"
            g = live
            h = true
            i = plugins.toList()
        }.build()

    /**
     * startPlayAudioService only records a start intent in Robolectric. The controller is then
     * built from that exact intent and given start id 1, so onStartCommand sees what the app sent.
     * It needs a set-up activity to start from.
     */
    private fun start(config: AudioServiceConfig, play: AudioPlayConfig = AudioPlayConfig(0, null, null)): ServiceController<AudioService> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AudioService.startPlayAudioService(activity, config, play)
        // nextStartedService removes the intent it returns, so later reads of the queue see only
        // newer starts.
        return Robolectric.buildService(AudioService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    /**
     * Start id 1 went to the first command, and every later command gets the next number.
     */
    private var startId = 2
    /**
     * Prefixes the action as the service expects: "PAUSE" becomes "AudioService.ACTION_PAUSE".
     */
    private fun ServiceController<AudioService>.send(action: String, extras: Intent.() -> Unit = {}) =
        withIntent(Intent(app, AudioService::class.java).setAction("AudioService.ACTION_$action").apply(extras)).startCommand(0, startId++)

    // copied before reading: the player's threads may send one meanwhile
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.toTypedArray().filter { it.action == action }
    /**
     * The status of each playing-state broadcast, in the order sent; lastOrNull covers the time
     * before the first one arrives.
     */
    private fun states() = broadcasts(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE).map { it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS") }
    /**
     * A broadcast without the extra reads as 0.
     */
    private fun positions() = broadcasts(AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION).map { it.getLongExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", 0) }

    /** Runs the main looper (and lets the player's threads work) until [done] or 60 seconds pass. */
    private fun await(done: () -> Boolean): Boolean {
        // Measured in real time, since the player's threads do not follow the paused looper clock.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Advances the main looper's clock by 50 ms and runs the tasks that fall due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a condition met at the deadline still counts.
        return done()
    }

    @Test
    fun `an on-demand item plays, seeks, changes speed, pauses, resumes, stops and closes`() {
        val service = start(config(backend.url() + "media/a1.wav", live = false))
        // lastOrNull, because nothing may have been broadcast yet.
        assertTrue(await { states().lastOrNull() == AudioBroadcastConstants.NEW_STATE_PLAYING })
        val first = positions().size
        // With first = 2, this waits for at least 5 positions and for the latest one to exceed the
        // one at index 2, which shows the playhead moving.
        assertTrue(await { positions().size > first + 2 && positions().last() > positions()[first] })

        service.send("SEEK_TO") { putExtra("ARG_SERVICE_SEEK_TO_POSITION", 300_000L) }
        // Only the latest reported position counts, so an older position sent before the seek
        // cannot satisfy this.
        assertTrue(await { positions().last() >= 300_000L })
        service.send("PLAYBACK_SPEED") { putExtra("ARG_SERVICE_PLAYBACK_SPEED_KEY", 1.5f) }
        // The speed is read from the ExoPlayer inside the service's view, not from a broadcast.
        assertTrue(await { service.get().serviceBinder!!.videoView!!.videoViewImpl.exoPlayer.playbackParameters.speed == 1.5f })

        service.send("PAUSE")
        assertTrue(await { states().last() == AudioBroadcastConstants.NEW_STATE_PAUSED })
        service.send("RESUME")
        assertTrue(await { states().last() == AudioBroadcastConstants.NEW_STATE_PLAYING })
        // a stopped player keeps its view, which the service reports as closed
        service.send("STOP")
        assertTrue(await { states().last() == AudioBroadcastConstants.NEW_STATE_CLOSED })
        // Read once the CLOSED state is seen.
        assertTrue(!service.get().serviceBinder!!.isPlaying())
        service.send("CLOSE")
        // The test expects CLOSE to leave a stop of AudioService in the application's record.
        assertEquals(AudioService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun `a live item plays, reports no position and broadcasts the GPI state its stream's ID3 tags carry`() {
        start(config(backend.url() + "live/madrid.m3u8", live = true))
        assertTrue(await { states().lastOrNull() == AudioBroadcastConstants.NEW_STATE_PLAYING })
        // A live item is expected to report -1 as its position.
        assertEquals(-1L, positions().last())
        // the stream is on air (its first ad break is 40 s in): its tags say TYPE_LIVE
        assertTrue(await { broadcasts(AudioBroadcastConstants.ACTION_NEW_GPI_STATE).isNotEmpty() })
        // Exactly one GPI broadcast is expected by now; a repeat or a different state fails the
        // test.
        assertEquals(listOf(AudioBroadcastConstants.NEW_STATE_LIVE),
            broadcasts(AudioBroadcastConstants.ACTION_NEW_GPI_STATE).map { it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS") })
    }

    @Test
    fun `an unreachable URL gives the ERROR state`() {
        // Nothing listens at that loopback port, so the connection fails.
        start(config("http://127.0.0.1:1/media/none.wav", live = false))
        assertTrue(await {
            // any, not last, because other states may follow the error.
            broadcasts(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE).any {
                it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS") == AudioBroadcastConstants.NEW_STATE_ERROR
            }
        })
    }

    @Test
    fun `the notification shows the item's title and its pause action pauses`() {
        val service = start(config(backend.url() + "media/a1.wav", live = false))
        assertTrue(await { states().lastOrNull() == AudioBroadcastConstants.NEW_STATE_PLAYING })
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(await { shadowOf(manager).allNotifications.isNotEmpty() })
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("Morning audio 1", shadowOf(notification).contentTitle.toString())

        // Empties the queue of started services, so the next read holds only what the notification
        // action causes.
        generateSequence { shadowOf(app).nextStartedService }.count()
        notification.actions.first { it.title == "Pause" }.actionIntent.send()
        // Delivers the PendingIntent, which records a service start without running it.
        shadowOf(Looper.getMainLooper()).idle()
        val sent = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(listOf("AudioService.ACTION_PAUSE"), sent.map { it.action })
        // Robolectric does not route that start to the built service, so the test hands it over
        // itself.
        service.withIntent(sent[0]).startCommand(0, startId++)
        assertTrue(await { states().last() == AudioBroadcastConstants.NEW_STATE_PAUSED })

        // its resume action plays again and, once the delayed button update has run, shows pause again
        val buttons = service.get().serviceBinder!!.customActionsReceiver!!.a
        buttons.getValue("CustomActionsReceiver.RESUME").actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Every start the resume action caused is fed to the service in order.
        generateSequence { shadowOf(app).nextStartedService }.toList().forEach { service.withIntent(it).startCommand(0, startId++) }
        assertTrue(await { states().last() == AudioBroadcastConstants.NEW_STATE_PLAYING })
        // 600 ms of looper time is expected to cover the delayed update.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue("CustomActionsReceiver.PAUSE" in buttons.keys)
    }

    @Test
    fun `RETRY_AUDIO after an HTTP error loads the audio again without the VAST plugin`() {
        // A FreeWheel VAST plugin whose ad request goes to the backend replacement.
        val vast = PluginCreateVastReader(VastReaderData(AdPluginType.FREEWHEEL, backend.url() + "ads/g/1?caid=a9", false))
        val service = start(config(backend.url() + "media/none.wav", live = false, vast))
        val view = service.get().serviceBinder!!.videoView!!
        fun errors() = states().count { it == AudioBroadcastConstants.NEW_STATE_ERROR }
        // Waits for the error and for the view's flag that asks for a retry without the ad.
        assertTrue(await { errors() > 0 && view.retryConnectionWithoutAd })
        assertTrue(view.pluginList.any { it is VastReaderPlugin })

        // The error count before the retry, so only new errors satisfy the last wait.
        val before = errors()
        service.send("RETRY_AUDIO")
        // Checked right after send, without waiting: onStartCommand runs on the test thread, so
        // the plugin must be gone when it returns.
        assertFalse(view.pluginList.any { it is VastReaderPlugin })
        assertFalse(view.retryConnectionWithoutAd)
        // the audio is requested again: the server's 404 answers a second time
        assertTrue(await { errors() > before })
    }

    /**
     * The analytics plugins of the config, attached by the service, receive the player's events: Conviva's
     * session starts on the real SDK (its gateway is the backend replacement), Launch tracks the play click
     * through MobileCore. comScore is left out: its real SDK runs on a native Android
     * library (libcomScore.so) that the JVM under Robolectric cannot load.
     */
    @Test
    fun `the analytics plugins receive the player's events`() {
        // tracked is reached through MobileCore itself, not an instance, so events from earlier
        // tests would otherwise remain.
        MobileCore.tracked.clear()
        // Its second argument is the backend URL, which serves as the Conviva gateway.
        val conviva = ConvivaConfig(
            "customer-key", backend.url(), "viewer", "EuropaFM", "5.2", backend.url() + "media/a1.wav", null,
            "false", "WAV", hashMapOf("contentType" to "podcast"), "false", "Morning audio 1", "0", hashMapOf(), null, null, null
        )
        val service = start(config(backend.url() + "media/a1.wav", live = false,
            PluginCreateConviva(conviva), PluginCreateLaunch(LaunchData(hashMapOf("evar5" to "podcast")))))
        assertTrue(await { states().lastOrNull() == AudioBroadcastConstants.NEW_STATE_PLAYING })

        // Exactly one Conviva plugin is expected on the view.
        val plugin = service.get().serviceBinder!!.videoView!!.pluginList.filterIsInstance<ConvivaPlugin>().single()
        // The SDK object sits in a private field, so it is read by reflection.
        val analytics = ConvivaPlugin::class.java.getDeclaredField("videoAnalytics").apply { isAccessible = true }
            .get(plugin) as ConvivaVideoAnalytics
        // The asset name comes from the config's title, "Morning audio 1".
        assertTrue(await { analytics.metadataInfo?.get("Conviva.assetName") == "Morning audio 1" })

        // The first tracked event is the play click, with "video:play" under evar21.
        assertEquals("Clickplayvideo", MobileCore.tracked.first().name)
        assertEquals("video:play", MobileCore.tracked.first().data["evar21"])
        // Each event carries the evar5 value given to LaunchData.
        assertTrue(MobileCore.tracked.all { it.data["evar5"] == "podcast" })
    }
}
