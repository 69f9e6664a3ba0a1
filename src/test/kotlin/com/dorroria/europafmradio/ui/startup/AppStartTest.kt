/*
 * Runs the app from its launcher intent, from a deep link or from a push, with the app's own
 * Application and the backend replacement. `started` drains Robolectric's queue of started intents
 * until one matches the wanted activity type, then builds that activity from the intent, so each
 * step of the flow is built by hand in the order the app starts it. `firstRun` walks the consent
 * dialog and the initial configuration the way a user would and returns whatever the app starts
 * next. Later tests use that state to check that a second launch skips configuration, that the
 * version gate stops the start, and that links, pushes and tab changes work.
 */
package com.dorroria.europafmradio.ui.startup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.main.news.NewsFragment
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.europafmradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.europafmradio.ui.startup.splash.SplashActivity
import com.dorroria.europafmradio.ui.stationselector.StationSelectorActivity
import com.dorroria.europafmradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.shared.metrics.launch.constants.SourceMedia
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The app from its launcher (or a link) under its own Application, with the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EuropaFmApplication::class)
class AppStartTest : AppScreenTest() {

    /** The next of the app's activities it starts (not the system's permission screen), built from its intent. */
    private fun next(): Activity = started(Activity::class.java)

    /** The next activity of [type] the app starts, built from its intent; others started before it are passed over. */
    private fun <T : Activity> started(type: Class<T>): T {
        // Kept outside the polled lambda so that a match found on one poll is held; every
        // non-matching intent is taken off the queue and dropped.
        var intent: Intent? = null
        await {
            intent = intent ?: shadowOf(app).nextStartedActivity
                ?.takeIf { it.component != null && type.isAssignableFrom(Class.forName(it.component!!.className)) }
            intent != null
        }
        // The cast can't be checked at runtime, but the isAssignableFrom test above makes it hold.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Uses the launch intent that the package manager resolves for the app, so the start goes
     * through the same entry point the launcher would use.
     */
    private fun launcher() = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup().get()

    private fun tap(activity: Activity, id: Int) {
        // performClick does nothing until a listener is set, so this waits until the view exists
        // and has one.
        await { activity.findViewById<View>(id)?.hasOnClickListeners() == true }
        activity.findViewById<View>(id)!!.performClick()
    }

    /** The first run as a user goes through it: consent accepted, no notifications, no location, autoplay on. */
    private fun firstRun(): Activity {
        launcher()
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The positive button of the latest dialog accepts the consent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val config = next()
        assertTrue(config is InitialConfigActivity)
        // Declines notifications on the configuration screen, which then moves on to the location
        // request.
        tap(config, R.id.disable_button)
        await { shadowOf(config).lastRequestedPermission != null }
        // After that step the action bar carries the choose-station title.
        assertEquals(config.getString(R.string.choose_station_message), (config as AppCompatActivity).supportActionBar?.title)
        val location = shadowOf(config).lastRequestedPermission
        // Answers the pending location request with every requested permission denied, using an
        // array of the same size as the permissions.
        config.onRequestPermissionsResult(location.requestCode, location.requestedPermissions,
            IntArray(location.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Answering yes to autoplay is what the first test later reads back as a stored true.
        tap(config, R.id.autoplay_yes_button)
        return next()
    }

    @Test
    fun `a first run goes through consent and the initial configuration to main, a later one straight to main`() {
        assertTrue(firstRun() is MainActivity)
        // The setting is read on the io scheduler and blocked on, so the stored answer is checked
        // directly.
        val autoplay = GlobalContext.get().get<FindSettingUseCase>().find(SettingsEnum.AUTO_PLAY)
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(true, autoplay.value)

        // The second launch reuses the stored configuration and must go straight to main.
        launcher()
        assertTrue(next() is MainActivity)
    }

    @Test
    fun `a version that must update stops the start at the version gate`() {
        // backend.data() is the JSON the replacement serves; changing it before launch changes the
        // version document that the start reads.
        val document = backend.data().getAsJsonObject("version").getAsJsonObject("europafm-properties")
            .getAsJsonObject("checkVersion.androidPhone")
        // Adding a blocked list to the phone's check-version entry makes the start stop at the
        // gate.
        document.add("blocked", JsonArray().apply { add(JsonPrimitive("4.21.2")) })
        launcher()
        val gate = next()
        assertTrue(gate is VersionControlActivity)
        // A hidden update button is the must-update layout, as in VersionControlActivityTest.
        assertEquals(View.GONE, gate.findViewById<View>(R.id.view_version_control_update_button)!!.visibility)
    }

    @Test
    fun `a program link opens main and the program, a push counts as a notification, main switches tabs`() {
        val main = firstRun() as MainActivity
        tap(main, R.id.menu_news)
        await { main.supportFragmentManager.fragments.any { it is NewsFragment && it.isVisible } }
        assertTrue(main.supportFragmentManager.fragments.any { it is NewsFragment && it.isVisible })
        await { main.findViewById<View>(R.id.station_name) != null }
        // The station name is tapped with a raw down and up pair at (1, 1) instead of
        // performClick.
        main.findViewById<View>(R.id.station_name)!!.let { name ->
            name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        // Only the start of the station selector is awaited; the activity that is built is not
        // used.
        started(StationSelectorActivity::class.java)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("europafm://www.europafm.com/programas/morning"))
        Robolectric.buildActivity(DeeplinkActivity::class.java, link).setup()
        // started() passes over main and any other activity that starts before the program screen.
        val program = started(ProgramDetailActivity::class.java)
        // The link's path segment becomes the program's URL on the backend.
        assertEquals(backend.url() + "cmsradios/v1/programs/morning", program.intent.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
        assertTrue(await { program.findViewById<TextView>(R.id.programTitle)?.text?.toString() == "Morning Show" })
        // The launch manager records the deep link as the source of this launch.
        assertEquals(SourceMedia.DEEPLINK, EuropaFMLaunchMgr.sourceMedia)

        // A push is a plain intent carrying the push extra with a web URL, not a view intent.
        val push = Intent(app, DeeplinkActivity::class.java).putExtra("com.oblazo.android.EXTRA_PUSH", "https://www.europafm.com/programas/")
        Robolectric.buildActivity(DeeplinkActivity::class.java, push).setup()
        assertTrue(next() is MainActivity)
        // The same manager now records the launch as coming from a notification.
        assertEquals(SourceMedia.NOTIFICATION, EuropaFMLaunchMgr.sourceMedia)
    }
}
