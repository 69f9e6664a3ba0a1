/*
 * Drives the search activity under Robolectric against the backend that AppScreenTest serves, by
 * typing terms into the search field and reading the adapters' item lists back. The "all" tab's
 * adapter holds one flat list in which a type enum comes before that type's entries, so the
 * expected list mixes enums with names, titles and audio ids. Clearing the term to a blank must
 * empty that list. The test then turns the pager to the audios tab and finds the resumed
 * single-type fragment. It checks that the first page holds 10 audios and that a scroll loads the
 * remaining 4.
 */
package com.dorroria.europafmradio.ui.search

import android.content.Intent
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.AppScreenTest
import com.dorroria.europafmradio.ui.search.searchtab.searchall.SearchAllFragment
import com.dorroria.europafmradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.europafmradio.ui.search.searchtab.searchsingle.SearchSingleFragment
import com.dorroria.europafmradio.ui.search.searchtab.searchsingle.adapter.SearchSingleAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search screen as the main shell opens it: "all" results by group, and a single-type tab that pages. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : AppScreenTest() {

    @Test
    fun `a term shows programs, news and audios under all, a blank term clears them, and the audios tab pages on scrolling`() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(app, SearchActivity::class.java)).setup().get()
        val fragments = activity.supportFragmentManager
        // The "all" fragment must be attached before its binding and adapter are read below.
        await { fragments.fragments.any { it is SearchAllFragment } }
        activity.findViewById<EditText>(R.id.search_edit_text)!!.setText("morning")
        val all = fragments.fragments.filterIsInstance<SearchAllFragment>().single()
        // A lambda rather than a value, so that every call re-reads the adapter's current items
        // after each new search result.
        val allItems = { (all.binding!!.recycler.adapter as SearchAllAdapter).items }
        await { allItems().isNotEmpty() }
        // Each entry maps to a program name, a news title or an audio id, and the enum headers
        // fall through unchanged to `it`, so the order of groups is checked along with their
        // contents.
        assertEquals(
            listOf(PropertySearchEntityTypeEnum.PROGRAM, "Morning Show", PropertySearchEntityTypeEnum.WEBNEWS,
                "Morning Show guests this week", PropertySearchEntityTypeEnum.AUDIO_CUT, "a1", "a2", "a3"),
            allItems().map { (it as? ProgramVO)?.name ?: (it as? NewsVO)?.title ?: (it as? BaseAudioVO)?.audioId ?: it }
        )
        // a blank term clears the results
        activity.findViewById<EditText>(R.id.search_edit_text)!!.setText(" ")
        // A single space is treated as a blank term, and the "all" results are emptied rather than
        // searched.
        await { allItems().isEmpty() }
        assertEquals(emptyList<Any>(), allItems())

        activity.findViewById<EditText>(R.id.search_edit_text)!!.setText("audio")
        // Page index 2 is the tab that lists audios, as the later checks on audio ids show.
        activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem = 2
        await { fragments.fragments.any { it is SearchSingleFragment && it.isResumed } }
        // The pager can hold more than one single-type fragment, so `single` picks the one that is
        // resumed, which is the tab on screen.
        val tab = fragments.fragments.filterIsInstance<SearchSingleFragment>().single { it.isResumed }
        val list = tab.binding!!.recyclerView
        val audios = { (list.adapter as SearchSingleAdapter).audios }
        await { audios().size == 10 }
        // Gives the list an explicit measure and a tall layout, so it has laid-out rows for
        // scrollBy to move.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.scrollBy(0, 10)
        // 14 is the first page of 10 plus the 4 that remain when paging from 10, matching the
        // repository's paged search with 14 total elements.
        await { audios().size == 14 }
        assertEquals((1..14).map { "a$it" }, audios().map { it.audioId })
    }
}
