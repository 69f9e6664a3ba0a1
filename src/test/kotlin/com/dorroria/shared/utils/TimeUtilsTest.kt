/*
 * Checks TimeUtils' parsing and formatting against fixed instants; the expected results are in
 * Madrid time with capitalised Spanish names.
 */
package com.dorroria.shared.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {

    @Test
    fun `parseDate reads Madrid local time and gives null for text off the pattern`() {
        // 10:00 in Madrid in January (UTC+1) is 09:00 UTC
        assertEquals(1705309200000L, TimeUtils.parseDate("2024-01-15 10:00", "yyyy-MM-dd HH:mm")?.time)
        // Text in another layout and a null input must both give null rather than throw.
        assertNull(TimeUtils.parseDate("15/01/2024", "yyyy-MM-dd HH:mm"))
        assertNull(TimeUtils.parseDate(null, "yyyy-MM-dd"))
    }

    @Test
    fun `formatDate capitalises day and month names in Spanish, Madrid time`() {
        // 2024-01-15 23:30 UTC is already Tuesday the 16th in Madrid
        val instant = 1705361400000L
        // EEEE gives the weekday, which must come back capitalised as Martes.
        assertEquals("Martes", TimeUtils.formatDate(instant, "EEEE"))
        assertEquals("16 Enero 2024", TimeUtils.formatDate(instant, "d MMMM yyyy"))
    }

    @Test
    fun `formatSecondsAsTime shows hours only from an hour on and zero for bad input`() {
        // 90.5 seconds shows as 01:30, so the fraction is dropped and no hours part appears; 3661
        // seconds is 1 h 1 min 1 s, so the hours part is added.
        assertEquals("01:30", TimeUtils.formatSecondsAsTime("90.5"))
        assertEquals("01:01:01", TimeUtils.formatSecondsAsTime("3661"))
        // Text that is not a number must give zero, shown with the hours part.
        assertEquals("00:00:00", TimeUtils.formatSecondsAsTime("abc"))
    }
}
