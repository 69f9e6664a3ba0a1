/*
 * Runs VersionControlManager against a local BackendServer. Before each test the
 * BackendHostInterceptor system property is set to that server's URL, and after each test it is
 * cleared. Each check goes through the callback API, and the main looper is idled until a result
 * arrives or time runs out. Cases cover the manager the app's Koin library module builds, a table
 * of versions against the document's min 4.10.0 and actual 4.21.2, a document with versions that
 * don't parse, a backend that doesn't answer and a check cancelled right after it is asked for.
 */
package com.velrilix.controlversion.library.manager

import android.os.Looper
import com.dorroria.europafmradio.di.modules.libraryModule
import com.dorroria.ondaceroradio.data.network.interceptor.BackendHostInterceptor
import com.velrilix.controlversion.library.entity.VersionControlResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The version check against the backend replacement's version document (min 4.10.0, actual 4.21.2). */
@RunWith(RobolectricTestRunner::class)
class VersionControlManagerTest {

    /**
     * The key query parameter selects which version document is read; the malformed-document test
     * swaps its last part.
     */
    private val appUrl = "https://properties.example/properties/v1/find/europafm-properties?key=checkVersion.androidPhone"
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start(0)
        // Set before any manager is built, so every request in the test goes to this server.
        System.setProperty(BackendHostInterceptor.PROPERTY, backend.url())
    }

    @After
    fun stopBackend() {
        // Cleared so that a later test cannot pick up this server's address after it is closed.
        System.clearProperty(BackendHostInterceptor.PROPERTY)
        backend.close()
    }

    private fun manager(currentVersion: String, url: String = appUrl) =
        VersionControlManager.Builder(RuntimeEnvironment.getApplication(), url, currentVersion).build()

    /** Asks for the check and runs the main looper until the answer comes back or [millis] pass. */
    private fun VersionControlManager.await(millis: Long = 10_000, cancel: Boolean = false): VersionControlResult? {
        var result: VersionControlResult? = null
        // The callback only stores the result; the loop below waits for it.
        getVersionControl { result = it }
        // Cancelling straight after asking, before the looper has run, leaves no chance for an
        // answer to be delivered first.
        if (cancel) clearVersionControl()
        val deadline = System.currentTimeMillis() + millis
        while (result == null && System.currentTimeMillis() < deadline) {
            // Idling runs work posted to Robolectric's main looper, where the callback is expected
            // to run; the sleep gives the request time between idles.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun `the app's URL and version, as its library module builds them, check out OK`() {
        // A separate koinApplication, not a global start, so the manager is built from
        // libraryModule without touching other tests.
        val koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(libraryModule)
        }.koin
        assertEquals(VersionControlResult.OK, koin.get<VersionControlManager>().await())
    }

    @Test
    fun `whitelist, blocked list, min and actual decide the result`() {
        // Against min 4.10.0 and actual 4.21.2, 4.9.0 is below min and 4.20.10 lies between the
        // two, while 4.9.1 and 4.15.3 get results those bounds alone would not give.
        mapOf(
            "4.9.1" to VersionControlResult.OK,
            "4.15.3" to VersionControlResult.MUST_UPDATE,
            "4.9.0" to VersionControlResult.MUST_UPDATE,
            "4.20.10" to VersionControlResult.SHOULD_UPDATE,
            "4.22.0-beta" to VersionControlResult.OK
        ).forEach { (version, expected) ->
            assertEquals(version, expected, manager(version).await())
        }
    }

    @Test
    fun `a document whose versions don't parse is an incompatible result`() {
        val url = appUrl.replace("androidPhone", "malformed")

        assertEquals(VersionControlResult.INCOMPATIBLE_RESULT, manager("4.21.2", url).await())
    }

    @Test
    fun `a backend that doesn't answer is a connection error`() {
        // A second server is started and closed at once by use, so the property points at an
        // address where nothing answers; the @Before server stays open until @After.
        BackendServer.start(0).use { System.setProperty(BackendHostInterceptor.PROPERTY, it.url()) }

        assertEquals(VersionControlResult.ERROR_CONNECTION, manager("4.21.2").await())
    }

    @Test
    fun `a cancelled check never calls back`() {
        // The wait is cut to two seconds; null means the callback never came in that time.
        assertNull(manager("4.21.2").await(millis = 2_000, cancel = true))
    }
}
