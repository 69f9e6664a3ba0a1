package com.dorroria.europafmradio.ui.settings

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.dialogs.rating.RatingChooserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings screen as the main shell opens it, under the app's own Application. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EuropaFmApplication::class)
class SettingsScreenTest : AppScreenTest() {

    @Test
    fun `the play options' Wi-Fi only switch is stored`() {
        configured()
        // The play settings are stored once read (main reads them before the user reaches settings); read first, the
        // screen's concurrent first reads don't each insert the missing row, which fails all but one of them
        val find = GlobalContext.get().get<FindSettingUseCase>()
        listOf(SettingsEnum.WIFI_PLAY, SettingsEnum.AUTO_PLAY).forEach { find.find(it).subscribeOn(Schedulers.io()).blockingGet() }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val playOptions = activity.getString(R.string.settings_play_options)
        await { row(activity, R.id.settings_recycler_view, R.id.main_text, playOptions) != null }
        row(activity, R.id.settings_recycler_view, R.id.main_text, playOptions)!!.performClick()
        val wifiOnly = activity.getString(R.string.wifi_play_title)
        await { row(activity, R.id.recycler_view, R.id.subsetting_title, wifiOnly) != null }
        row(activity, R.id.recycler_view, R.id.subsetting_title, wifiOnly)!!
            .findViewById<CompoundButton>(R.id.subsetting_switch)!!.performClick()
        val stored = { find.find(SettingsEnum.WIFI_PLAY).subscribeOn(Schedulers.io()).blockingGet().value }
        await { stored() == true }
        assertEquals(true, stored())
    }

    /** The row of list [listId] whose [textId] reads [text], laid out on a tall screen. */
    private fun row(activity: SettingsActivity, listId: Int, textId: Int, text: String): View? =
        activity.findViewById<RecyclerView>(listId)?.rows()?.firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }

    @Test
    fun `the settings list offers rating the app, which opens the rating chooser`() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val rateApp = activity.getString(R.string.rate_app)
        await { row(activity, R.id.settings_recycler_view, R.id.main_text, rateApp) != null }
        assertTrue(activity.findViewById<RecyclerView>(R.id.settings_recycler_view)!!.rows().size > 1)
        row(activity, R.id.settings_recycler_view, R.id.main_text, rateApp)!!.performClick()
        val chooserShown = { activity.supportFragmentManager.fragments.any { it is RatingChooserDialog } }
        await { chooserShown() }
        assertTrue(chooserShown())
    }
}
