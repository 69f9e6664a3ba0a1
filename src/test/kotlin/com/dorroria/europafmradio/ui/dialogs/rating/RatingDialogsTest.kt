/*
 * Shows the rating chooser in a plain FragmentActivity, presses a star, then presses the accept
 * button of the dialog that follows, and inspects the activity it starts. Both answers run in one
 * test, each through rateAndAccept, which returns the next started intent.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorroria.europafmradio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rating chooser as the settings screen shows it, and what each answer opens. */
@RunWith(RobolectricTestRunner::class)
class RatingDialogsTest {

    /**
     * Built at field initialisation; JUnit creates a new test instance for each test, so every
     * test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * With 0 it runs only the tasks already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Rates with the given star, waits for the follow-up dialog and presses its accept button. */
    private fun rateAndAccept(star: Int, acceptId: Int): Intent {
        // Run again for each answer, so a second chooser is added on top of the earlier dialogs.
        RatingChooserDialog().show(activity.supportFragmentManager, "RatingChooserDialog")
        idle()
        val stars = listOf(
            R.id.rating_first_star_button, R.id.rating_second_star_button, R.id.rating_third_star_button,
            R.id.rating_fourth_star_button, R.id.rating_fifth_star_button
        )
        // The star is counted from 1: star 4 presses index 3, the fourth button.
        dialogView().findViewById<View>(stars[star - 1])!!.performClick()
        // One second of looper time lets a delayed follow-up dialog appear.
        idle(1000)
        dialogView().findViewById<View>(acceptId)!!.performClick()
        idle()
        // Removes the intent it returns, so the next call reads only the newer start.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Assumes the dialog wanted is the last fragment added.
     */
    private fun dialogView(): View =
        (activity.supportFragmentManager.fragments.last() as DialogFragment).requireView()

    @Test
    fun `four stars open the store page, two stars a feedback e-mail`() {
        val store = rateAndAccept(4, R.id.rating_positive_accept_button)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store page opens in the Play Store package, with the app's id at the end of the URI.
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.data.toString().endsWith("id=com.dorroria.europafmradio"))

        val mail = rateAndAccept(2, R.id.rating_negative_accept_button)
        // The mail intent is accepted either on its own or wrapped in a chooser.
        val send = if (mail.action == Intent.ACTION_CHOOSER) mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else mail
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
