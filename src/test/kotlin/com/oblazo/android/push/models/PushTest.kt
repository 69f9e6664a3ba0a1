/*
 * Checks how Push reads loosely typed payloads and whether its toString JSON parses back to the
 * same values. The loose forms include numbers sent as strings, a single gif string, a "TRUE"
 * string, a buttons array sent as an encoded JSON string and topics given either as one string or
 * as an array. A payload without appKey is expected to leave the push at its defaults.
 */
package com.oblazo.android.push.models

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.Layout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun `a push payload is read with its loose types and read again from its own JSON`() {
        val push = Push(
            """{"appKey":"key","id":7,"title":"Hola","gif":"a.gif","silent":"TRUE","layout":"FULL_WIDTH",
               "journeyStateId":"12","action":{"type":"url","url":"https://radio.example","destroy":"no"},
               "buttons":"[{\"label\":\"Ver\",\"topics\":\"news\"}]"}"""
        )

        assertEquals(7, push.pushId)
        // A single gif string becomes a one-element list.
        assertEquals(arrayListOf("a.gif"), push.gif)
        assertTrue(push.silent)
        // The payload's "FULL_WIDTH" is expected to map to Layout.layout_native.
        assertEquals(Layout.layout_native, push.layout)
        // The string "12" is read as the number 12.
        assertEquals(12, push.journeyStateId)
        assertEquals(CoreAction.Type.URL, push.action?.type)
        // A destroy value of "no" reads as false.
        assertFalse(push.action!!.isDestroy)
        // Here buttons arrive as a JSON string, and topics "news" as a plain string that becomes a
        // one-element list.
        assertEquals(listOf("news"), push.buttons?.single()?.topics?.toList())

        // Parsing the push's own JSON again must keep the values that needed loose reading.
        val again = Push(push.toString())
        assertEquals(push.gif, again.gif)
        assertTrue(again.silent)
        assertEquals(12, again.journeyStateId)
        assertEquals(CoreAction.Type.URL, again.action?.type)
        assertFalse(again.action!!.isDestroy)
    }

    @Test
    fun `a button's topics are read again from the push's own JSON`() {
        val push = Push("""{"appKey":"key","id":8,"buttons":[{"label":"Ver","action":{"type":"app"},"topics":["news","sports"]}]}""")

        assertEquals(listOf("news", "sports"), Push(push.toString()).buttons?.single()?.topics?.toList())
    }

    @Test
    fun `a payload without appKey leaves the push empty`() {
        // Title and silent are present, yet without appKey neither is read.
        val push = Push("""{"title":"Hola","silent":true}""")
        assertNull(push.title)
        assertFalse(push.silent)
        assertNull(push.action)
    }
}
