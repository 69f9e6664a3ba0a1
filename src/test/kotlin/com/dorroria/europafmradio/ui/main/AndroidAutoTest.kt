package com.dorroria.europafmradio.ui.main

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.media.MediaBrowserServiceCompat
import com.devbrackets.android.exomedia.service.AudioService
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.main.androidauto.AndroidAutoManagementFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21: a car connects while MainActivity runs. */
@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest : AppScreenTest() {

    /** The car connection provider of the Android Auto host, which answers: projected to a car. */
    class CarHost : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(2)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun `a connected car adds the car fragment, which connects to the audio service and hands it the browse tree the car lists`() {
        Robolectric.setupContentProvider(CarHost::class.java, "androidx.car.app.connection")
        val service = Robolectric.buildService(AudioService::class.java).create()
        val component = ComponentName(app, AudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val main = mainController().get()
        assertTrue("the car fragment is added", await {
            main.supportFragmentManager.findFragmentByTag(AndroidAutoManagementFragment::class.java.canonicalName) != null })
        val started = mutableListOf<Intent>()
        assertTrue("the browse tree goes to the service", await {
            started += startedServices(); started.any { it.action == "AudioService.ACTION_UPDATE_BROWSE_TREE" } })
        service.withIntent(started.last { it.action == "AudioService.ACTION_UPDATE_BROWSE_TREE" }).startCommand(0, 2)

        // Android Auto asks for the root and lists its tabs
        val root = service.get().onGetRoot("com.google.android.projection.gearhead", 10_000, null).rootId
        assertEquals(listOf("Live", "On demand", "Stations", "My radio"), service.get().browseTree[root]!!.map { it.description.title.toString() })
    }
}
