/*
 * Checks the request pieces the FreeWheel URL builder produces from a fixed argument list: one ad
 * slot's parameters and the joined query string with its random cache buster. Both tests read
 * query strings back through pairs, so they compare key/value maps and not raw strings, and the
 * order of the pairs does not matter.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VastFreeWheelUrlBuilderTest {

    /** Built with the arguments in the order the shared layer's AudioServicePluginsInitialization passes them. */
    private val builder = VastFreeWheelUrlBuilder(
        "https://ads.freewheel.example/", "12345", "radio_profile", "section", true, "audio-7", "null",
        "com.example.app", "https://play.example/app", true, false, "30", "1", "CONSENT-STRING", "5.2",
        "fallback-section", "fallback-asset", false, true, true, false, false, true, false, true,
        "00000000-0000-0000-0000-000000000000", true
    )

    /**
     * Splits on "&", then each piece at its first "=": "a=b=c" gives "a" to "b=c". A piece with no
     * "=" becomes its own key and value. A repeated key keeps its last value.
     */
    private fun pairs(query: String) = query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }

    @Test
    fun `the preroll slot carries its break, ads per break, slot type and durations`() {
        assertEquals("https://ads.freewheel.example/", builder.a)

        // Slot index 0 with a duration of "30"; the expected map shows the index appended to the
        // slot type ("PREROLL0") and the duration as "mind".
        val slot = pairs(builder.a(0, "PREROLL", "preroll", "30"))
        assertEquals(
            mapOf("tpcl" to "PREROLL", "slau" to "preroll", "slid" to "PREROLL0", "tpos" to "0", "ptgt" to "a",
                "cd" to "1,1", "w" to "1", "h" to "1", "maxd" to "0", "mind" to "30"),
            slot
        )
        // A null duration leaves "mind" out entirely, not even as an empty value.
        assertFalse(pairs(builder.a(2, "MIDROLL", "midroll", null)).containsKey("mind"))
    }

    @Test
    fun `request parameters join as key=value pairs without blanks, and the cache buster is nine digits`() {
        // The "flag" entry has an empty value, so the expected map shows blank values dropped from
        // the query.
        val query = VastFreeWheelUrlBuilder.b(hashMapOf("_fw_gdpr_consent" to "CONSENT-STRING", "caid" to "audio-7", "flag" to ""))
        assertEquals(mapOf("_fw_gdpr_consent" to "CONSENT-STRING", "caid" to "audio-7"), pairs(query))

        val busters = List(20) { VastFreeWheelUrlBuilder.c() }
        // Three groups of a non-zero digit and two more digits: "123456789" matches, "102030405"
        // fails at its second group "030".
        assertTrue(busters.all { Regex("([1-9][0-9]{2}){3}").matches(it) })
        // Twenty calls are expected to give at least two distinct values.
        assertTrue(busters.toSet().size > 1)
    }
}
