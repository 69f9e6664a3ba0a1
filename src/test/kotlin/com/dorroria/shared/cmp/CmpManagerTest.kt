/*
 * Checks CmpManager's consent flow over the Didomi SDK under Robolectric. Before each test Didomi
 * is initialised, and each test calls setup on a fresh manager with callbacks that record whether
 * the notice opened and count closes. The notice is answered through click, which presses a dialog
 * button and drains the main looper. Results are read from AdobeConsentUtils and
 * getCmpConsentString.
 */
package com.dorroria.shared.cmp

import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Consent as the start-up and settings screens ask for it: CmpManager over the Didomi stand-in. */
@RunWith(RobolectricTestRunner::class)
class CmpManagerTest {

    /**
     * Didomi.getInstance() is a singleton: the instance initialised in initialise is the one every
     * CmpManager here works on.
     */
    private val didomi = Didomi.getInstance()
    /** The start-up screen is an AppCompatActivity; its view inflater needs the lStar attribute the build's aapt drops. */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    /**
     * Each setup call appends the Boolean its open callback gets: true when the notice is shown,
     * false when a choice was already stored.
     */
    private val opened = mutableListOf<Boolean>()
    /**
     * Counts close callbacks; a finished consent must report exactly one.
     */
    private var closed = 0

    @Before
    fun initialise() {
        didomi.initialize(
            RuntimeEnvironment.getApplication(),
            DidomiInitializeParameters("key", null, null, null, false, null, "notice", null, false)
        )
    }

    /** As managerInitModule builds it and the start-up presenter sets it up. */
    private fun cmpManager() = CmpManager().apply { setup(activity, { opened += it }, { closed++ }) }

    /**
     * Presses a button on the most recent AlertDialog, then idles the main looper so the consent
     * result and callbacks have run before any assertion.
     */
    private fun click(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the notice opens until the user agrees, then Adobe is consented and the consent string is set`() {
        val cmp = cmpManager()
        assertEquals(listOf(true), opened)
        assertNull(cmp.getCmpConsentString())
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, closed)
        assertTrue(AdobeConsentUtils().isAdobeAudienceConsented(didomi))
        assertNotNull(cmp.getCmpConsentString())
        // The next start finds the choice made: no notice
        cmpManager()
        assertEquals(listOf(true, false), opened)
    }

    @Test
    fun `only some purposes chosen in the preferences withhold Adobe consent, and closing reports once`() {
        val cmp = cmpManager()
        // The neutral button opens the preferences instead of finishing, so no close is reported
        // yet.
        click(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(didomi.isPreferencesVisible())
        assertEquals(0, closed)
        // Ticks only the first listed item; confirming this partial choice must leave the Adobe
        // audience unconsented, yet still produce a consent string and exactly one close.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, closed)
        assertFalse(AdobeConsentUtils().isAdobeAudienceConsented(didomi))
        assertNotNull(cmp.getCmpConsentString())
    }
}
