/*
 * Checks the live radio flow through MainActivity's player sheet: the mini player's play control,
 * the expanded live full player and its sleep timer. startMain rewrites Madrid's programme on air
 * in the backend data before MainActivity starts. It then waits until the audio service manager
 * holds the live data and the live full player has its binding. The service's state reports are
 * sent in through playerBroadcast. The sheet is expanded by a layout pass followed by setting its
 * bottom sheet state, and tests that open the full player call expandPlayer after playLive.
 */
package com.dorroria.europafmradio.ui.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.dialogs.audiosleep.AudioSleepDialog
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.shared.audioservice.AudioServiceManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import android.app.AlarmManager
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The live radio from the bottom player of MainActivity, and its sleep timer. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerTest : AppScreenTest() {

    /**
     * Read from Koin's global context on each use, so it is always the instance the running app
     * registered.
     */
    private val manager get() = GlobalContext.get().get<AudioServiceManager>()

    /**
     * MainActivity from its own intent after the first run, the live signal loaded. The replacement's
     * programme is made the one on air now (in Madrid time, as the app reads it): once it has ended, the
     * full player's progress animation runs for as long as it has been over, and the main looper with it.
     */
    private fun startMain(): MainActivity {
        // The first entry of Madrid's current list is the programme the live header and full
        // player show.
        val onAir = backend.data().getAsJsonObject("live").getAsJsonObject("madrid").getAsJsonArray("current")[0].asJsonObject
        val now = LocalDateTime.now(ZoneId.of("Europe/Madrid")).withNano(0)
        // The window runs two hours around now, to the second. At 10:30:00 Madrid time it runs
        // from 09:30:00 to 11:30:00, so the programme stays on air for the whole test.
        onAir.addProperty("startDate", now.minusHours(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
        onAir.addProperty("endDate", now.plusHours(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
        val main = mainController().get()
        // Both are needed: the live data feeds the player, and the binding exists only once the
        // live full player's view is created.
        await { manager.liveVoLiveData.value != null && main.livePlayer()?.binding != null }
        return main
    }

    /**
     * Null while the sheet has no bottom player fragment; lastOrNull takes the most recently added
     * live full player.
     */
    private fun MainActivity.livePlayer() = audioPlayerSheet?.takeIf { it.hasBottomPlayerFragment }?.bottomPlayerFragment
        ?.childFragmentManager?.fragments?.filterIsInstance<LiveFullPlayerFragment>()?.lastOrNull()

    /** Taps the mini player's play control, and returns the service start it makes. */
    private fun MainActivity.playLive(): Intent =
        servicesStartedBy { audioPlayerSheet!!.bottomPlayerFragment.binding!!.playIcon.performClick() }.last()

    /** The user drags the sheet open. */
    private fun MainActivity.expandPlayer() {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // A layout pass at a fixed size gives the sheet its height before its state is set.
        window.decorView.run { measure(exactly(1080), exactly(2400)); layout(0, 0, 1080, 2400) }
        audioPlayerSheet!!.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        // Expansion is observed through the manager's expand event; peekContent reads it without
        // consuming it.
        assertTrue("the sheet expands", await { manager.expandLiveData.value?.peekContent() == true })
    }

    @Test
    fun `the mini player plays the live signal, and once playing the full player shows the programme on air`() {
        val main = startMain()
        val start = main.playLive()
        assertEquals(AudioService::class.java.name, start.component?.className)
        assertEquals("AudioService.ACTION_START_PLAY", start.action)
        val item = start.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)!!.firstItem
        assertEquals(backend.url() + "live/madrid.m3u8", item.url)

        // The playing state report is what turns the full player's button into pause, as checked
        // below.
        playerBroadcast(main, Intent(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
            .putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_PLAYING))
        main.expandPlayer()
        val full = main.livePlayer()!!.binding!!
        assertEquals("Madrid Tonight", full.titleText.text.toString())
        assertEquals("Pablo Ortiz", full.presentersText.text.toString())
        assertEquals("Stories Podcast", full.nextProgramTitle.text.toString())
        // The pause drawable shows that the playing state reached the full player.
        assertEquals(R.drawable.ic_pause_btn_big, shadowOf(full.playButton.drawable).createdFromResId)
        assertEquals("Madrid Tonight", main.audioPlayerSheet!!.bottomPlayerFragment.binding!!.subtitleText.text.toString())
    }

    @Test
    fun `a sleep preset in the live full player schedules the service's close intent, and the alarm closes the audio service`() {
        // With exact alarms allowed, the alarm is registered in a form the shadow can report.
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // as where the user allowed exact alarms
        val main = startMain()
        main.playLive()
        main.expandPlayer()
        val live = main.livePlayer()!!
        live.binding!!.sleepButton.performClick()
        var dialog: AudioSleepDialog? = null
        await { dialog = live.childFragmentManager.findFragmentByTag("AudioSleepDialog") as AudioSleepDialog?; dialog?.dialog != null }
        val presets = dialog!!.dialog!!.findViewById<RecyclerView>(R.id.rv_more_info)!!
        // Taken just before the click, so the expected trigger time is bounded on both sides.
        val before = System.currentTimeMillis()
        presets.rows().first { it.findViewById<TextView>(R.id.item_text)!!.text == "15 min" }.performClick()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        await { alarms.peekNextScheduledAlarm() != null }
        val alarm = alarms.nextScheduledAlarm!!
        // 15 min is 900 000 ms, so the trigger must fall between the click time plus 900 000 and
        // now plus 900 000.
        assertTrue(alarm.triggerAtTime in before + 900_000..System.currentTimeMillis() + 900_000)
        // The alarm's pending intent carries the service's close action.
        val close = shadowOf(alarm.operation).savedIntent
        assertEquals("AudioService.ACTION_CLOSE", close.action)

        // Sending the pending intent by hand plays the alarm firing, and the service start it
        // makes is the close.
        val started = servicesStartedBy { alarm.operation!!.send() }
        assertEquals(AudioService::class.java.name, started.last().component?.className)
        assertEquals("AudioService.ACTION_CLOSE", started.last().action)
    }
}
