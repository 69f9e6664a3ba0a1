package com.dorroria.shared.ui.audiosleep

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sleep timer's time steps, as its dialog's plus and minus buttons use them. */
@RunWith(RobolectricTestRunner::class)
class AudioSleepPresenterTest {

    private val presenter: AudioSleepPresenter = AudioSleepPresenterImpl()

    @Test
    fun `minutes step up and down, partial minutes snap to whole ones, and one minute is the least`() {
        assertEquals("00:31:00", presenter.incrementTime("00:30:00"))
        assertEquals("01:00:00", presenter.incrementTime("00:59:00"))
        assertEquals("00:05:00", presenter.incrementTime("00:04:30"))
        assertEquals("00:04:00", presenter.decrementTime("00:04:30"))
        assertEquals("00:01:00", presenter.decrementTime("00:02:00"))
        assertEquals("00:01:00", presenter.decrementTime("00:01:00"))
        // A part being typed ("--") counts as zero
        assertEquals(5_415_000L, presenter.parseTimeToMillis("01:30:15"))
        assertEquals(90_000L, presenter.parseTimeToMillis("--:01:30"))
    }
}
