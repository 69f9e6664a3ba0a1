package com.dorroria.europafmradio.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.startup.StartupPresenterImpl
import com.dorroria.shared.entity.StationVO
import com.oblazo.android.push.services.FirebaseMessagingService
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** What the app-level screen tests share: the app's own Application on the backend replacement, and waiting for the app's work. */
@Config(application = EuropaFmApplication::class)
abstract class AppScreenTest {

    protected val backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun stopBackend() {
        backend.close()
        System.clearProperty("backend.url")
        stopKoin()
    }

    /** Runs the main looper (the app's work runs on Rx io threads and OkHttp) until [done] or [millis] pass. */
    protected fun await(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return done()
    }

    /** The first run's start and initial configuration, as the splash and its station step do them. */
    protected fun configured(station: StationVO = StationVO("madrid", "Madrid", "98.0")) {
        val koin = GlobalContext.get()
        val startup = koin.get<StartupPresenterImpl>().apply { initSdk() }
        await { startup.consentLiveData.value != null }
        var saved = false
        koin.get<InitialConfigPresenterImpl>().selectStation(station) { saved = true }
        await { saved }
    }

    /** MainActivity from the intent the app starts it with, after the first run. */
    protected fun mainController(): ActivityController<MainActivity> {
        configured()
        // The push SDK has its FCM token, as on a device that received one
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("fcm-token")
        return Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
    }

    /** The rows of a list, laid out on a tall screen. */
    protected fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Hands a broadcast of the player to the receivers the activity registered, with the activity as
     * their context, as Android does (Robolectric would hand them its ContextImpl).
     */
    protected fun playerBroadcast(activity: Activity, intent: Intent) {
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(intent.action) }
            .forEach { it.broadcastReceiver.onReceive(activity, intent) }
    }

    /** The services the app started since the last call. */
    protected fun startedServices(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    /** The services the app starts after [action], once it has started one (or 20 seconds pass). */
    protected fun servicesStartedBy(action: () -> Unit): List<Intent> {
        startedServices()
        action()
        val started = mutableListOf<Intent>()
        await { started += startedServices(); started.isNotEmpty() }
        return started
    }
}
