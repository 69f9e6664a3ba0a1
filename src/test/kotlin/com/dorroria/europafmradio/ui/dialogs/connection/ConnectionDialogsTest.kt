/*
 * Posts player broadcasts straight to the receivers a screen registered, then waits for the dialog
 * fragment they add. It also recreates a screen that shows each Wi-Fi dialog, to see that it comes
 * back resumed. SettingsActivity serves as the screen, and AppScreenTest supplies the backend,
 * playerBroadcast and await.
 */
package com.dorroria.europafmradio.ui.dialogs.connection

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.extension.ConnectionDialogRunnable
import com.dorroria.europafmradio.extension.showPlayOnlyWifiDialog
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player's error broadcasts, as a screen with the bottom player receives them, post the geoblock dialogs; a screen showing a Wi-Fi dialog can be recreated. */
@RunWith(RobolectricTestRunner::class)
class ConnectionDialogsTest : AppScreenTest() {

    @Test
    fun `a stream refused with 451 shows the geoblock dialog`() {
        // A screen that registers the player's broadcast receivers.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // what the service's player listener broadcasts when the stream answers 451
        playerBroadcast(activity, Intent(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
            .putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_ERROR)
            .putExtra("AudioBroadcastConstants.EXTRA_DATA", "com.google.android.exoplayer2.upstream.HttpDataSource\$InvalidResponseCodeException: Response code: 451"))
        // A lambda, so every call looks up the fragments again; the dialog and its view appear
        // only after the posted work runs.
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<GeoblockErrorDialog>().firstOrNull()?.view }
        // The result of await is ignored; a timeout shows up as a null failure on the next line.
        await { dialog() != null }
        // The text must equal the geolock_error string.
        assertEquals(activity.getString(R.string.geolock_error), dialog()!!.findViewById<TextView>(R.id.disconnect_text)!!.text.toString())
    }

    @Test
    fun `a screen showing a Wi-Fi dialog can be recreated`() {
        // The controller is kept, since recreate works on it and not on the activity.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val shown = { screen.get().supportFragmentManager.fragments }
        ConnectionDialogRunnable(screen.get(), {}, 0).run()
        // Waits until the Wi-Fi-lost dialog is among the fragments.
        await { shown().any { it is WifiLostDialog } }
        // recreate destroys the activity and restores its fragments, so the dialog must survive
        // being rebuilt.
        screen.recreate()
        assertEquals(Lifecycle.State.RESUMED, screen.get().lifecycle.currentState)

        // Run on the new activity, since the old one is destroyed.
        screen.get().showPlayOnlyWifiDialog({}, null)
        await { shown().any { it is PlayOnlyWifiDialog } }
        screen.recreate()
        assertEquals(Lifecycle.State.RESUMED, screen.get().lifecycle.currentState)
    }
}
