/*
 * Each test has VersionControlActivity.start launch the gate for a result from a bare
 * AppCompatActivity. It then builds the gate from the intent Robolectric recorded, so the gate
 * gets what its real callers send. Then it clicks the gate's buttons and reads through the shadow
 * how the gate finishes. A fresh Koin context holding one ComscoreManagerImpl runs for each test.
 */
package com.dorroria.europafmradio.ui.versioncontrol

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.metrics.comscore.ComscoreManagerImpl
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.velrilix.controlversion.library.entity.VersionControlResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The version gate, opened the way the start screens open it, for a must-update and a should-update document. */
@RunWith(RobolectricTestRunner::class)
class VersionControlActivityTest {

    @Before
    fun setUp() {
        // tearDown's stopKoin must pair with this, because startKoin throws when a global Koin
        // context is still running, as it would be for the next test.
        startKoin { modules(module { single { ComscoreManagerImpl(ComscoreMgr()) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The gate as VersionControlActivity.start launches it from a start screen. */
    private fun gate(result: VersionControlResult): Activity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // Registering is allowed here only because the caller has just been created and not
        // started. The empty callback is never needed, as the tests read the gate's own result
        // code.
        val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        VersionControlActivity.start(caller, launcher, result)
        // Robolectric records the launch instead of starting the gate, so the test turns the
        // recorded intent into the gate by hand.
        val intent: Intent = shadowOf(caller).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(VersionControlActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a must-update document stops at the gate, its only button doesn't go on`() {
        val gate = gate(VersionControlResult.MUST_UPDATE)
        assertEquals(View.GONE, gate.findViewById<View>(R.id.view_version_control_update_button)!!.visibility)

        gate.findViewById<View>(R.id.view_version_control_listen_button)!!.performClick()

        assertTrue(gate.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate).resultCode)
    }

    @Test
    fun `a should-update document lets the user listen, or update in the store`() {
        val gate = gate(VersionControlResult.SHOULD_UPDATE)

        gate.findViewById<View>(R.id.view_version_control_update_button)!!.performClick()
        // The update click must start an activity in the Play Store's package, and the listen
        // button then still ends the gate with RESULT_OK.
        assertEquals("com.android.vending", shadowOf(gate).nextStartedActivity.`package`)

        gate.findViewById<View>(R.id.view_version_control_listen_button)!!.performClick()
        assertTrue(gate.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gate).resultCode)
    }
}
