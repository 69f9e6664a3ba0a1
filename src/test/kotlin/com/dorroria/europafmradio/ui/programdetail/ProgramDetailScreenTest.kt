/*
 * Opens ProgramDetailActivity from its own intent against the test backend and checks it. It
 * checks the episodes tab's list, the play intent a tap starts, back on a program that never
 * loads, and each tab type's loading screen when its list fails. Rows are found through their
 * title text inside the view pager's recycler view. The last test edits the backend data before
 * each activity is built, so every build reads that loop's tab type.
 */
package com.dorroria.europafmradio.ui.programdetail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The program detail screen from its own intent lists the episodes, and a tap plays one. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailScreenTest : AppScreenTest() {

    /**
     * Null when the row has no title view, so such rows never match a title.
     */
    private fun View.title() = findViewById<TextView>(R.id.title_text)?.text?.toString()

    @Test
    fun `the episodes tab lists the program's audios and a tap starts the player with it`() {
        val intent = ProgramDetailActivity.createIntent(app, backend.url() + "cmsradios/v1/programs/morning", null, false)
        val activity = Robolectric.buildActivity(ProgramDetailActivity::class.java, intent).setup().get()
        // A lambda, so the recycler view is looked up again after the pager has created it.
        val list = { activity.findViewById<View>(R.id.viewPager)!!.findViewById<RecyclerView>(R.id.recycler_view) }
        await { list()?.rows()?.any { it.title() == "Morning audio 2" } == true }
        assertEquals("Morning Show", activity.findViewById<TextView>(R.id.programTitle)!!.text.toString())
        val started = servicesStartedBy {
            list()!!.rows().first { it.title() == "Morning audio 2" }
                .findViewById<View>(R.id.full_programas_progress_button)!!.findViewById<View>(R.id.icon_button)!!.performClick()
        }
        // The last started service is the one the tap made; it must be AudioService with the
        // start-play action.
        assertEquals(AudioService::class.java.name, started.last().component!!.className)
        assertEquals("AudioService.ACTION_START_PLAY", started.last().action)
        val item = started.last().getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)!!.firstItem
        assertEquals("Morning audio 2", item.title)
        assertEquals(backend.url() + "media/a2.wav", item.url)
    }

    @Test
    fun `back leaves the screen while no program has loaded`() {
        // Points at an unknown program, so the screen is left with no program loaded when back is
        // pressed.
        val intent = ProgramDetailActivity.createIntent(app, backend.url() + "cmsradios/v1/programs/unknown", null, false)
        val activity = Robolectric.buildActivity(ProgramDetailActivity::class.java, intent).setup().get()
        // Back is pressed straight after setup, before any program could load.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a tab whose list fails to load ends its loading`() {
        // The first program's first tab, edited in place in the backend data.
        val tab = backend.data().getAsJsonArray("programs")[0].asJsonObject.getAsJsonArray("tabs")[0].asJsonObject
        // The tab's list now points at the unknown program's sections, the list that fails to
        // load.
        tab.addProperty("href", "{base}cmsradios/v1/programs/unknown/sections")
        // Each type gets a freshly built activity, because the tab's type is read when the screen
        // loads.
        for (type in listOf("COMPLETE_PROGRAM", "AUDIO_CUT", "SECTION")) {
            tab.addProperty("type", type)
            val intent = ProgramDetailActivity.createIntent(app, backend.url() + "cmsradios/v1/programs/morning", null, false)
            val activity = Robolectric.buildActivity(ProgramDetailActivity::class.java, intent).setup().get()
            val loading = {
                activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.loadingScreen) }
            }
            // First the loading screen must exist, then become GONE; a screen stuck loading fails
            // the second wait.
            assertTrue(type, await { loading() != null })
            assertTrue(type, await { loading()!!.visibility == View.GONE })
        }
    }
}
