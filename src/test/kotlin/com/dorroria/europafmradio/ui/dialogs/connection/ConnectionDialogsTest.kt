package com.dorroria.europafmradio.ui.dialogs.connection

import android.content.Intent
import android.widget.TextView
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player's error broadcasts, as a screen with the bottom player receives them, post the geoblock dialogs. */
@RunWith(RobolectricTestRunner::class)
class ConnectionDialogsTest : AppScreenTest() {

    @Test
    fun `a stream refused with 451 shows the geoblock dialog`() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // what the service's player listener broadcasts when the stream answers 451
        playerBroadcast(activity, Intent(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
            .putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_ERROR)
            .putExtra("AudioBroadcastConstants.EXTRA_DATA", "com.google.android.exoplayer2.upstream.HttpDataSource\$InvalidResponseCodeException: Response code: 451"))
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<GeoblockErrorDialog>().firstOrNull()?.view }
        await { dialog() != null }
        assertEquals(activity.getString(R.string.geolock_error), dialog()!!.findViewById<TextView>(R.id.disconnect_text)!!.text.toString())
    }
}
