/*
 * Opens the section detail activity with a section URL and a program URL on the backend
 * replacement, then checks the rows it lists and what tapping play does. Playing one audio must
 * start the audio service with that audio first and must leave every audio of the section queued
 * in the AudioServiceManager from Koin. A second case gives URLs the backend doesn't know and
 * checks that back still finishes the activity.
 */
package com.dorroria.europafmradio.ui.sectiondetail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.shared.audioservice.AudioServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The section detail screen, opened as the program's sections list opens it, plays the section's audios. */
@RunWith(RobolectricTestRunner::class)
class SectionDetailScreenTest : AppScreenTest() {

    /**
     * Returns null for rows that have no item title view, so callers that map titles with
     * mapNotNull count only audio rows.
     */
    private fun View.title() = findViewById<TextView>(R.id.section_detail_item_title_textview)?.text?.toString()

    @Test
    fun `playing the first audio queues the whole section and starts the player`() {
        val intent = Intent(app, SectionDetailActivity::class.java)
            .putExtra("ARG_PROGRAM_SECTION_ID", backend.url() + "cmsradios/v1/programs/morning/sections/interviews")
            .putExtra("ARG_PROGRAM_URL", backend.url() + "cmsradios/v1/programs/morning")
        val activity = Robolectric.buildActivity(SectionDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.c)!!
        // Four titled rows are the section's audios a1 to a4, which are asserted as queued at the
        // end.
        await { list.rows().mapNotNull { it.title() }.size == 4 }
        assertEquals("Interviews", activity.findViewById<TextView>(R.id.h)!!.text.toString())
        // Collects the service intents started while the block runs; the last one is the play
        // request checked below.
        val started = servicesStartedBy {
            list.rows().first { it.title() == "Morning audio 1" }
                .findViewById<View>(R.id.section_detail_item_play_imageview)!!.findViewById<View>(R.id.icon_button)!!.performClick()
        }
        assertEquals("AudioService.ACTION_START_PLAY", started.last().action)
        // Uses the typed getParcelableExtra overload to read the config that the play intent
        // carries; its first item must be the audio that was tapped.
        assertEquals("Morning audio 1", started.last().getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)!!.firstItem.title)
        val manager = GlobalContext.get().get<AudioServiceManager>()
        // The queue holds the whole section in list order, not only the audio that was tapped.
        assertEquals(listOf("a1", "a2", "a3", "a4"), manager.queuedAudios.map { it.audioId })
    }

    @Test
    fun `back leaves the screen while no section has loaded`() {
        // Both URLs point at a program and section that the backend doesn't serve, so no section
        // ever loads.
        val intent = Intent(app, SectionDetailActivity::class.java)
            .putExtra("ARG_PROGRAM_SECTION_ID", backend.url() + "cmsradios/v1/programs/unknown/sections/unknown")
            .putExtra("ARG_PROGRAM_URL", backend.url() + "cmsradios/v1/programs/unknown")
        val activity = Robolectric.buildActivity(SectionDetailActivity::class.java, intent).setup().get()
        // Back is sent through the dispatcher right after setup, while nothing has loaded, and it
        // must still finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
