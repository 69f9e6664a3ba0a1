package com.dorroria.europafmradio.ui.dialogs.rating

import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The rating conditions: when main asks for a rating, from the backend's rating property and the saved events. */
@RunWith(RobolectricTestRunner::class)
class RatingRulesTest : AppScreenTest() {

    private val day = 86_400_000L
    private val now = System.currentTimeMillis()

    private fun save(event: RatingEventsEnum, times: Int) = repeat(times) { index ->
        var saved = false
        GlobalContext.get().get<RatingPresenterImpl>().saveRatingEvent(null, RatingEventVO(event, now, "$event-$index", null)) { saved = true }
        await { saved }
    }

    /** Whether main's check asks, for an app first started at [firstStart]. */
    private fun asks(firstStart: Long, reviewed: Boolean = false, dismissed: Long? = null): Boolean {
        val presenter = GlobalContext.get().get<RatingPresenterImpl>()
        presenter.checkShowRatingDialogHome(firstStart, reviewed, dismissed)
        await { presenter.ratingResult.value != null }
        return presenter.ratingResult.value!!
    }

    @Test
    fun `main asks after three live plays, once the app is three days old and not asked in a week, unless a review was published`() {
        configured() // the first run, which creates the user the events belong to
        assertFalse("nothing played or launched yet", asks(now - 4 * day))
        save(RatingEventsEnum.HEADER_LIVE_PLAY, 3)
        assertTrue(asks(now - 4 * day))
        assertFalse("first started two days ago", asks(now - 2 * day))
        assertFalse("a review was published", asks(now - 4 * day, reviewed = true))
        assertFalse("the last request was dismissed two days ago", asks(now - 4 * day, dismissed = now - 2 * day))
        assertTrue("the last request was dismissed eight days ago", asks(now - 4 * day, dismissed = now - 8 * day))
    }
}
