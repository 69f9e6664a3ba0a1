/*
 * Exercises MainActivity's bottom navigation tabs against the test backend's data: home, news, on
 * demand, schedule, the station picker and the home tooltips. Each test starts MainActivity,
 * switches tabs by setting the bottom navigation's selected item, and waits on the view tree. It
 * then asserts on visible texts or on the intents and service starts the screen makes. Views are
 * found through textView, which lays out the window at a fixed size first, and touched through
 * tap, which clicks the row holding them. Tests that change the backend data do so before
 * MainActivity starts.
 */
package com.dorroria.europafmradio.ui.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.europafmradio.ui.main.news.NewsFragment
import com.dorroria.shared.entity.NewsVO
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import androidx.viewpager2.widget.ViewPager2
import com.dorroria.europafmradio.ui.main.schedule.ScheduleFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import org.junit.Assert.assertNull
import android.app.Activity
import android.view.MotionEvent
import android.widget.EditText
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.europafmradio.ui.stationselector.StationSelectorActivity
import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main tabs, MainActivity started from the intent the app starts it with, after a first run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EuropaFmApplication::class)
class MainTabsTest : AppScreenTest() {

    private fun startMain(): MainActivity = mainController().get()

    @Test
    fun `home shows the live header of the selected station and the first news page, and play starts the live audio`() {
        val home = startMain().homeFragment
        val title = { home.view?.findViewById<TextView>(R.id.headerTitle)?.text?.toString() }
        // The adapter holds more than news rows; only NewsVO items are kept, and their titles are
        // compared in order.
        val news = { (home.binding!!.recyclerView.adapter as HomeNewsAdapter).items.filterIsInstance<NewsVO>().map { it.title } }
        // The wait's result is ignored, so the two assertions below report which of header and
        // news was missing.
        await(5000) { title() == "Madrid Tonight" && news().isNotEmpty() }
        assertEquals("Madrid Tonight", title())
        assertEquals(listOf("Festival guide", "New album announced", "Morning Show guests this week", "Festival line-up complete"), news())

        // Defined once because it runs now and again after each return to home, where the
        // re-attached view's play button must start the same live URL.
        val playStartsLive = {
            val started = servicesStartedBy { home.primaryButton!!.performClick() }.first()
            assertEquals(AudioService::class.java.name, started.component?.className)
            assertEquals("AudioService.ACTION_START_PLAY", started.action)
            assertEquals(backend.url() + "live/madrid.m3u8", started.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)!!.firstItem.url)
        }
        playStartsLive()

        // Back from another tab, the re-attached view shows the header and the toolbar again
        val main = home.requireActivity() as MainActivity
        val stationName = { home.view?.findViewById<TextView>(R.id.station_name)?.text?.toString() }
        // The news and schedule tabs are each visited in turn, and home's view is detached and
        // re-attached every time.
        listOf(R.id.menu_news, R.id.menu_schedule).forEach { tab ->
            main.binding.bottomNavigationViewMainMenu.selectedItemId = tab
            // Waiting for the switch away makes sure the return below really attaches home's view
            // again, rather than keeping the old one.
            await(5000) { main.currentFragment !== home }
            main.binding.bottomNavigationViewMainMenu.selectedItemId = R.id.menu_home
            await(5000) { main.currentFragment === home && title() == "Madrid Tonight" && stationName() == "Madrid" }
            assertEquals("Madrid Tonight", title())
            assertEquals("Madrid", stationName())
            playStartsLive()
        }
    }

    @Test
    fun `the news tab lists the first tab's blocks, and a tap opens the item in a custom tab`() {
        val main = startMain()
        await(5000) { main.currentFragment != null }
        main.binding.bottomNavigationViewMainMenu.selectedItemId = R.id.menu_news
        await(5000) { main.currentFragment is NewsFragment && textView(main, "New album announced") != null }
        assertNotNull(textView(main, "Festival line-up complete"))

        // The title text itself has no listener; tap climbs to the row that handles the click.
        tap(textView(main, "New album announced")!!)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        // The opened address is the backend's item path with platform=android appended as a query.
        assertEquals(backend.url() + "news/items/n1?platform=android", opened?.dataString)
    }

    @Test
    fun `on demand lists a category's programs, and a tap opens the program's detail`() {
        val main = startMain()
        await(5000) { main.currentFragment != null }
        main.binding.bottomNavigationViewMainMenu.selectedItemId = R.id.menu_on_demand
        // Texts are searched only under the container, so the same text in the mini player or
        // toolbar does not count.
        await(5000) { main.currentFragment is OnDemandFragment && textView(main, "Madrid Tonight", main.binding.container) != null }
        assertNotNull(textView(main, "Pablo Ortiz", main.binding.container))

        // Of several Listen now texts, the first shown one in a depth-first walk of the container
        // is tapped.
        tap(textView(main, main.getString(R.string.listen_now), main.binding.container)!!)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProgramDetailActivity::class.java.name, opened?.component?.className)
        assertEquals(backend.url() + "cmsradios/v1/programs/madrid-local", opened?.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
    }

    @Test
    fun `the schedule opens on today's page with its broadcasts`() {
        // The replacement's three days become yesterday, today and tomorrow
        val data = backend.data()
        // The schedule is handled as JSON text, so every date in it can be rewritten with one
        // regex.
        var days = data.get("schedule").toString()
        // This is the number of days from the fixture's anchor day to today. If today is ten days
        // after the anchor, shift is 10, and a date one day before the anchor becomes nine days
        // after it.
        val shift = LocalDate.now().toEpochDay() - LocalDate.parse("2026-12-17").toEpochDay()
        // Every date-shaped substring in any field moves by shift, so start and end dates stay on
        // the same shifted day.
        days = Regex("""\d{4}-\d{2}-\d{2}""").replace(days) { LocalDate.parse(it.value).plusDays(shift).toString() }
        // Gson's add with an existing key replaces the schedule member, and the rewritten days
        // take its place before MainActivity starts.
        data.add("schedule", JsonParser.parseString(days))

        val main = startMain()
        await(5000) { main.currentFragment != null }
        main.binding.bottomNavigationViewMainMenu.selectedItemId = R.id.menu_schedule
        await(5000) { main.currentFragment is ScheduleFragment && textView(main, "Morning Show", main.binding.container) != null }
        // Index 1 is the middle of the three day pages, so the pager opened on today's page.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.view_pager_fragment_schedule)!!.currentItem)
        assertNotNull(textView(main, "Madrid Tonight", main.binding.container))
        // Only the selected station, Madrid, is listed, so Barcelona's broadcast from the same
        // data must not be shown.
        assertNull("another station's broadcast", textView(main, "Barcelona Live", main.binding.container))
    }

    @Test
    fun `an error answer for the schedule shows its empty state`() {
        // With no schedule member, the schedule request gets the error answer this test is about.
        backend.data().remove("schedule")
        val main = startMain()
        await(5000) { main.currentFragment != null }
        main.binding.bottomNavigationViewMainMenu.selectedItemId = R.id.menu_schedule
        // isShown also needs every ancestor visible, so the wait ends only once the empty layout
        // is actually on screen.
        await(5000) { main.findViewById<View>(R.id.schedule_empty_layout)?.isShown == true }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.schedule_empty_layout)?.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.schedule_content)?.visibility)
    }

    @Test
    fun `the station picker filters by text, knows the nearest station, and a choice changes the home header`() {
        val controller = mainController()
        val main = controller.get()
        await(5000) { main.findViewById<TextView>(R.id.station_name)?.text == "Madrid" }
        // A lone ACTION_UP at the view's origin stands in for the user's touch on the station
        // name.
        main.findViewById<TextView>(R.id.station_name)!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        await(1000) { false }
        // The picker was started for a result; its intent is reused below so the picker gets the
        // same extras.
        val request = shadowOf(main).nextStartedActivityForResult!!
        // MainActivity is paused and stopped while the picker runs, as when the picker covers it,
        // and restarted after the result.
        controller.pause().stop()

        // Location was refused before: the picker lists the stations without it
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        val picker = Robolectric.buildActivity(StationSelectorActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<View>(R.id.list_view)
        await(5000) { textView(picker, "Madrid", list) != null }
        picker.findViewById<EditText>(R.id.search_view)!!.setText("Barc")
        // Madrid disappearing shows the "Barc" filter has been applied; Barcelona must remain.
        await(5000) { textView(picker, "Madrid", list) == null }
        assertNotNull(textView(picker, "Barcelona", list))

        // The presenter comes from Koin's global context, so it is the instance the app uses. Its
        // answer for coordinates near Barcelona is read from getErrorState, whose value carries
        // the station id.
        val nearby = GlobalContext.get().get<SelectStationPresenterImpl>().apply { searchNearby(41.39, 2.17, true) }
        await(5000) { nearby.getErrorState().value != null }
        assertEquals("barcelona", nearby.getErrorState().value?.stationId)

        tap(textView(picker, "Barcelona", list)!!)
        await(5000) { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker was built separately, so its result does not travel back by itself and is
        // handed to MainActivity here.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        // Restarting and resuming is what reloads home, and its header then shows Barcelona's
        // programme.
        controller.restart().resume()
        await(5000) { main.homeFragment.view?.findViewById<TextView>(R.id.headerTitle)?.text == "Barcelona Live" }
        assertEquals("Barcelona Live", main.homeFragment.view?.findViewById<TextView>(R.id.headerTitle)?.text)
    }

    @Test
    fun `the home tooltips show once, and not again once the tour is closed`() {
        val main = startMain()
        val replay = main.getString(R.string.tooltip_home_replay)
        // Ten seconds, since the tooltips are waited for after the screen's own content loads.
        await(10000) { textView(main, replay) != null }
        assertNotNull(textView(main, replay))

        tap(main.findViewById(R.id.tooltip_close_icon)!!)
        await(5000) { !main.tooltipManager.isStarted }
        // A second MainActivity from the same intent must read the stored closed tour. The wait
        // never succeeds, so a tooltip that would show late still gets five full seconds.
        val again = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(main)).setup().get()
        await(5000) { false }
        assertNull(textView(again, replay))
    }

    /** The laid-out view showing [text] in [activity]'s window (under [under] if given), if any. */
    private fun textView(activity: Activity, text: String, under: View? = null): View? {
        val root = activity.window.decorView
        // Measuring and laying out at a fixed 1080 by 2400 lets lists create their rows, so text
        // inside them can be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        // The walk is depth-first in child order and needs an exact text match. Since isShown
        // checks ancestors too, nothing under a hidden parent ever matches.
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(under ?: root)
    }

    /** Taps the row holding [view], as the user does: the nearest ancestor that takes clicks. */
    private fun tap(view: View) {
        var target: View? = view
        // Climbs parents until one has a click listener, as a touch on a row's text reaches the
        // row.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        // The non-null assertion fails the test when no ancestor takes clicks.
        target!!.performClick()
        // A full second lets the click's effects run before the caller checks them.
        await(1000) { false }
    }
}
