/*
 * Posts pushes built from inline JSON through PushNotification.showNotification and reads them
 * back from Robolectric's shadow NotificationManager under id 42, the id every payload here
 * carries. The tests check the title and text extras, which layout resource is used for the
 * half_width and custom layouts, and where taps and buttons lead. Taps and buttons are
 * PendingIntents whose saved intents open HiddenActivity with request codes 420 and 422 for push
 * 42. A silent push is expected to post nothing.
 */
package com.oblazo.android.push.models

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.oblazo.android.R
import com.oblazo.android.push.HiddenActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A received push shown as the SDK's FirebaseMessagingService shows it. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    /**
     * A file: URI to an image inside the module, so the payload's image field refers to a local
     * file rather than a remote address.
     */
    private val image = File("src/main/res/mipmap/ic_launcher_foreground.png").toURI().toString()

    /**
     * Returns null when nothing was posted under 42, so a payload with another id would read as
     * not shown.
     */
    private fun show(payload: String): Notification? {
        PushNotification(Push(context, payload)).showNotification(context)
        return shadowOf(manager).getNotification(42)
    }

    @Test
    fun `a push with an image is posted in its half-width layout and a tap goes through HiddenActivity`() {
        val notification = show(
            """{"appKey":"key","id":42,"title":"Hola","body":"Cuerpo","image":"$image","layout":"half_width",
               "action":{"type":"url","url":"https://radio.example"}}"""
        )!!

        assertEquals("Hola", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Cuerpo", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.layout.notification_custom_half_width, notification.contentView.layoutId)
        val tap = shadowOf(notification.contentIntent)
        // With push id 42 the content tap uses request code 420; the second button below uses 422.
        assertEquals(420, tap.requestCode)
        assertEquals(HiddenActivity::class.java.name, tap.savedIntent.component?.className)
        // The URL action is carried as an Intent nested inside the HiddenActivity intent under
        // this extra key.
        val action: Intent? = tap.savedIntent.getParcelableExtra("StatisticService.EXTRA_INTENT_ACTION")
        assertEquals("https://radio.example", action?.dataString)
    }

    @Test
    fun `the custom layout draws two buttons in the expanded view and a silent push is never posted`() {
        val notification = show(
            """{"appKey":"key","id":42,"title":"Hola","image":"$image","layout":"custom","buttons":[
               {"label":"Uno","action":{"type":"url","url":"https://uno.example"}},
               {"label":"Dos","action":{"type":"url","url":"https://dos.example"}}]}"""
        )!!

        // The custom layout is checked on the expanded view, not on contentView as half_width is.
        assertEquals(R.layout.notification_custom_big_content, notification.bigContentView.layoutId)
        // Buttons become notification actions in payload order.
        assertEquals(listOf("Uno", "Dos"), notification.actions.map { it.title.toString() })
        assertEquals(422, shadowOf(notification.actions[1].actionIntent).requestCode)

        // Clearing the earlier notification makes a null below mean only that the silent push was
        // not posted.
        manager.cancelAll()
        assertNull(show("""{"appKey":"key","id":42,"title":"Hola","silent":true}"""))
    }
}
