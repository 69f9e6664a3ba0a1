/*
 * Plays an episode from ProgramDetailActivity and checks the full audio player that then fills the
 * player sheet. The test waits for the episode row, taps its play control and checks the
 * start-play service intent. It then reports a playing state and a progress position through
 * playerBroadcast, so the full audio player appears. Its seek, speed and play controls are checked
 * through the service intents each click starts. Finally the test polls the audio progress
 * repository until the heard minute is stored for that episode.
 */
package com.dorroria.europafmradio.ui.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An episode played from program detail takes the full audio player, which drives the service. */
@RunWith(RobolectricTestRunner::class)
class OnDemandPlayerTest : AppScreenTest() {

    /**
     * Null until the sheet holds its bottom player fragment; the newest full audio player inside
     * it is taken.
     */
    private fun ProgramDetailActivity.audioPlayer() = supportFragmentManager.fragments.filterIsInstance<AudioPlayerSheetDialogFragment>()
        .firstOrNull()?.takeIf { it.hasBottomPlayerFragment }?.bottomPlayerFragment
        ?.childFragmentManager?.fragments?.filterIsInstance<AudioFullPlayerFragment>()?.lastOrNull()

    @Test
    fun `an episode takes the full audio player, whose seek, speed and pause reach the service, and its progress is saved`() {
        val intent = ProgramDetailActivity.createIntent(app, backend.url() + "cmsradios/v1/programs/morning", null, false)
        val activity = Robolectric.buildActivity(ProgramDetailActivity::class.java, intent).setup().get()
        // A lambda, so the list is looked up again on each call rather than kept from before it
        // loaded.
        val list = { activity.findViewById<View>(R.id.viewPager)!!.findViewById<RecyclerView>(R.id.recycler_view) }
        await { list()?.rows()?.any { it.findViewById<TextView>(R.id.title_text)?.text == "Morning audio 2" } == true }
        // the screen's connection check has settled: its debounced second report comes 2 s after the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The play control is the icon button inside the row's progress button, found in the row
        // titled Morning audio 2.
        val start = servicesStartedBy {
            list()!!.rows().first { it.findViewById<TextView>(R.id.title_text)?.text == "Morning audio 2" }
                .findViewById<View>(R.id.full_programas_progress_button)!!.findViewById<View>(R.id.icon_button)!!.performClick()
        }
        assertEquals("AudioService.ACTION_START_PLAY", start.last().action)

        // the service reports the audio playing, one minute into its 11 minutes
        playerBroadcast(activity, Intent(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE).putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_PLAYING))
        // The position, 60 000 ms, travels under EXTRA_DATA_STATUS; the duration travels as the
        // text 660000 under EXTRA_DATA, which is 660 000 ms or 11 minutes.
        playerBroadcast(activity, Intent(AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION)
            .putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", 60_000L).putExtra("AudioBroadcastConstants.EXTRA_DATA", "660000"))
        assertTrue("the full audio player takes the sheet", await { activity.audioPlayer()?.binding != null })
        val player = activity.audioPlayer()!!.binding!!

        // From the reported 60 000 ms position, the next control asks to seek to 75 000 ms, 15 000
        // ms later.
        val seek = servicesStartedBy { player.imageViewNextAudio.performClick() }.last()
        assertEquals("AudioService.ACTION_SEEK_AND_PLAY", seek.action)
        assertEquals(75_000L, seek.getLongExtra("ARG_SERVICE_SEEK_TO_POSITION", 0))
        val speed = servicesStartedBy { player.buttonFragmentPlayerSpeed.performClick() }.last()
        assertEquals("AudioService.ACTION_PLAYBACK_SPEED", speed.action)
        // One press of the speed button from the start asks for 1.2.
        assertEquals(1.2f, speed.getFloatExtra("ARG_SERVICE_PLAYBACK_SPEED_KEY", 0f))
        // While the audio is playing, the play control sends the close action to the service.
        assertEquals("AudioService.ACTION_CLOSE", servicesStartedBy { player.imageViewPlayAudio.performClick() }.last().action)

        val progress = GlobalContext.get().get<AudioProgressRepository>()
        // The 60 000 ms position is saved as 60 seconds. The repository is read on the io
        // scheduler and blocked on, and the read is repeated until the entry appears.
        assertTrue("the minute heard is saved", await { progress.getAllProgress().subscribeOn(Schedulers.io()).blockingGet().any { it.audioId == "a2" && it.progressSeconds == 60 } })
    }
}
