/*
 * Drives the app's Android Auto path under Robolectric. A fake car connection provider reports a
 * connected car, and MainActivity adds its car fragment. That fragment's browse-tree update intent
 * is then delivered to a real AudioService, whose binder answers the app's bind call. The helpers
 * act as the car would: they open nodes through onLoadChildren, read titles from the service's
 * browse tree, and send play requests through the service's private playback preparer. Each test
 * calls carSession first, because the browse tree and its config provider are filled only after
 * the update intent reaches the service.
 */
package com.dorroria.europafmradio.ui.main

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.media.MediaBrowserServiceCompat
import com.devbrackets.android.exomedia.service.AudioService
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.main.androidauto.AndroidAutoManagementFragment
import androidx.media.CarResult
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A car connects while MainActivity runs, browses and plays. */
@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest : AppScreenTest() {

    /** The car connection provider of the Android Auto host, which answers: projected to a car, until the car goes. */
    class CarHost : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query answers one row with one column holding the current state, whatever its uri
         * or selection. So a test changes what the app sees only by assigning state before the app
         * reads it again.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(state)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        /**
         * Shared by every instance and every test in the process, which is why carSession assigns
         * it again at its start.
         */
        companion object { var state = 2 }
    }

    /** A car connects while MainActivity runs: the service the car binds, once the car fragment has handed it the browse tree. */
    private fun carSession(): AudioService {
        CarHost.state = 2
        // Registers CarHost under the car connection authority, so the app's lookup of the car
        // state reaches this provider.
        Robolectric.setupContentProvider(CarHost::class.java, "androidx.car.app.connection")
        val service = Robolectric.buildService(AudioService::class.java).create()
        val component = ComponentName(app, AudioService::class.java)
        // Binding to AudioService's component now yields this service's browser binder, so the app
        // and the test work on the same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val main = mainController().get()
        assertTrue("the car fragment is added", await {
            main.supportFragmentManager.findFragmentByTag(AndroidAutoManagementFragment::class.java.canonicalName) != null })
        // Intents are gathered across polls, so an update intent seen in an earlier poll is still
        // there when the wait ends.
        val started = mutableListOf<Intent>()
        assertTrue("the browse tree goes to the service", await {
            started += startedServices(); started.any { it.action == "AudioService.ACTION_UPDATE_BROWSE_TREE" } })
        // The most recent update intent is run through the service's start command; this is what
        // fills browseTree before any car call below.
        service.withIntent(started.last { it.action == "AudioService.ACTION_UPDATE_BROWSE_TREE" }).startCommand(0, 2)
        return service.get()
    }

    /** The car opens [parent] (`onLoadChildren`, as the car calls it) and, once the app has filled it, reads its titles. */
    private fun AudioService.open(parent: String, expected: String): List<String> {
        await(1_000) { false } // a person's pace: the car fragment drops a request within half a second of the last
        // The first load only asks the app to fill the node; its children arrive in the browse
        // tree later.
        onLoadChildren(parent, CarResult())
        await { browseTree[parent].orEmpty().any { it.description.title == expected } }
        // Once the expected title is present, a second load records the filled children as
        // lastLoadedChildren, which is what the car receives.
        onLoadChildren(parent, CarResult())
        return lastLoadedChildren.orEmpty().map { it.description.title.toString() }
    }

    private fun AudioService.titles(parent: String) = browseTree[parent]?.map { it.description.title.toString() }

    /**
     * Both non-null assertions and first throw if the parent has no children or none carries the
     * title, so a missing row fails the test at once.
     */
    private fun AudioService.mediaId(parent: String, title: String) =
        browseTree[parent]!!.first { it.description.title == title }.description.mediaId!!

    /** The car asks to play [mediaId]: its media session hands the request to the service's preparer. */
    private fun AudioService.request(mediaId: String) {
        await(1_000) { false }
        // The preparer is a private field, so reflection reads it; playWhenReady is passed as
        // true, as for a play rather than only a prepare.
        val preparer = AudioService::class.java.getDeclaredField("playbackPreparer").apply { isAccessible = true }.get(this)
        (preparer as MediaSessionConnector.PlaybackPreparer).onPrepareFromMediaId(mediaId, true, null)
    }

    /** The first audio the app starts once the car asked to play [mediaId]. */
    private fun AudioService.play(mediaId: String): AudioServiceConfig? = servicesStartedBy { request(mediaId) }.firstOrNull { it.action == "AudioService.ACTION_START_PLAY" }?.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)

    @Test
    fun `a connected car lists the app's tabs, stations, live programme and on-demand levels, and plays the station or episode chosen`() {
        val audio = carSession()
        val tabs = audio.browseTree.configProvider
        // The root is asked for as the Android Auto client package with uid 10 000. The returned
        // id is the key of the top level in the browse tree.
        val root = audio.onGetRoot("com.google.android.projection.gearhead", 10_000, null).rootId
        val rootTabs = listOf("Directo", "A la carta", "Emisoras", "Mi radio")
        assertEquals(rootTabs, audio.titles(root))

        // Each open names a title to wait for, so a node's list is read only after the app has
        // filled it, not while it is still empty.
        assertEquals(listOf("Madrid Tonight"), audio.open(tabs.liveRootId, "Madrid Tonight"))
        assertEquals(listOf("Madrid", "Barcelona", "Sevilla", "Valencia"), audio.open(tabs.stationsRootId, "Sevilla"))
        assertEquals("the tabs stay", rootTabs, audio.titles(root))
        // Choosing Barcelona from the stations node just opened must start that station's live
        // stream URL on the test backend.
        assertEquals(backend.url() + "live/barcelona.m3u8", audio.play(audio.mediaId(tabs.stationsRootId, "Barcelona"))?.firstItem?.url)

        // On-demand browsing goes three levels down: the tab lists categories, Programs lists
        // programs, and a program lists its audios. Each level is opened by the mediaId of the row
        // above it.
        assertEquals(listOf("Madrid", "Programs", "Podcasts"), audio.open(tabs.alaCartaRootId, "Programs"))
        val programs = audio.mediaId(tabs.alaCartaRootId, "Programs")
        assertTrue(audio.open(programs, "Morning Show").contains("Morning Show"))
        val morning = audio.mediaId(programs, "Morning Show")
        assertTrue(audio.open(morning, "Morning audio 2").contains("Morning audio 2"))
        assertEquals(backend.url() + "media/a2.wav", audio.play(audio.mediaId(morning, "Morning audio 2"))?.firstItem?.url)
    }

    @Test
    fun `once the car is gone, the service ignores a play request from the car`() {
        val audio = carSession()
        val tabs = audio.browseTree.configProvider
        audio.open(tabs.liveRootId, "Madrid Tonight")
        assertEquals(listOf("Madrid", "Barcelona", "Sevilla", "Valencia"), audio.open(tabs.stationsRootId, "Sevilla"))
        // From here CarHost answers a different connection state. The update broadcast is the
        // signal on which the car connection state is read again.
        CarHost.state = 0
        app.sendBroadcast(Intent("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
        // The condition never holds, so the full two seconds pass and the disconnection can settle
        // before the request.
        await(2_000) { false }
        // The media id comes from the tree filled while the car was still connected, so the
        // request names a real station.
        val sevilla = audio.mediaId(tabs.stationsRootId, "Sevilla")
        audio.request(sevilla)
        await(2_000) { false }
        // Every broadcast sent during the test is checked, so none at any point may carry
        // Sevilla's media id as the chosen item.
        assertTrue("the service tells the app of no chosen item", shadowOf(app).broadcastIntents.toList()
            .none { it.getStringExtra("android.auto.EXTRA_STRING_PLAY_MEDIA_ID") == sevilla })
    }
}
