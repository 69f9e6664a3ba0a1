package com.dorroria.europafmradio.ui.settings

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.dialogs.rating.RatingChooserDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** J16 / J17: the settings screen as the main shell opens it, under the app's own Application. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EuropaFmApplication::class)
class SettingsScreenTest {

    private val backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }

    @After
    fun stop() {
        backend.close()
        System.clearProperty("backend.url")
        stopKoin()
    }

    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun `the settings list offers rating the app, which opens the rating chooser`() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        repeat(20) { idle() }
        val list = activity.findViewById<RecyclerView>(R.id.settings_recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        val titles = items.map { row -> row.findViewById<TextView>(R.id.main_text)?.text?.toString() }
        assertTrue(titles.size > 1)
        val rate = items.first { row -> row.findViewById<TextView>(R.id.main_text)?.text == activity.getString(R.string.rate_app) }
        rate.performClick()
        repeat(5) { idle() }
        assertTrue(activity.supportFragmentManager.fragments.any { it is RatingChooserDialog })
    }
}
