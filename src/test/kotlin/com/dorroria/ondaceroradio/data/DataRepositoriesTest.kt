/*
 * Resolves each repository from the app's Koin modules, through UseCaseModulesTest, and calls it
 * against the backend replacement. Most calls start from URLs that the properties repository
 * returns or from links inside earlier responses, so each test follows the same chain of documents
 * the app would. The assertions pin ordering, filtering, paging and error mapping as the
 * repositories return them.
 */
package com.dorroria.ondaceroradio.data

import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.data.repository.StationRepository
import com.dorroria.ondaceroradio.usecase.UseCaseModulesTest
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The repositories as the app's Koin modules build them, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class DataRepositoriesTest : UseCaseModulesTest() {

    /**
     * A getter, so every use resolves the repository again from the current Koin context.
     */
    private val properties get() = useCase<PropertyRepository>()

    @Test
    fun `live signal comes from Firestore, and from the REST API when Firestore has no document`() {
        val live = useCase<LiveRepository>()
        // blockingFirst takes only the first emission of the live stream.
        assertEquals("Madrid Tonight", live.getLive("madrid", "live").blockingFirst().current[0].title)
        // A collection that doesn't exist sends the lookup to the REST API, which still returns a
        // live title.
        assertEquals("Barcelona Live", live.getLive("barcelona", "no-such-collection").blockingFirst().current[0].title)
    }

    @Test
    fun `stations come nearest first, programs by station and type, program and its sections`() {
        val stationsUrl = properties.getStationsProperty().await().url
        // Given the position strings "41.4" and "2.2", the stations come back sorted nearest
        // first.
        val near = useCase<StationRepository>().getStations(stationsUrl, "41.4", "2.2").await()
        assertEquals(listOf("barcelona", "valencia", "madrid", "sevilla"), near.map { it.stationId })

        val programs = useCase<ProgramRepository>()
        val local = properties.getOnDemandProperty().await().first { it.type == "TYPE_LOCAL" }
        // A null station returns every local program, while "madrid" keeps only that station's
        // own.
        assertEquals(listOf("madrid-local", "barcelona-local"), programs.getProgram(local.url, null).await().map { it.programId })
        assertEquals(listOf("madrid-local"), programs.getProgram(local.url, "madrid").await().map { it.programId })
        val highlighted = programs.getProgramEpisodes(url("cmsradios/v1/programs"), true).await()
        // Passing true yields the two highlighted programs in the order the backend lists them.
        assertEquals(listOf("morning", "hits"), highlighted.map { it.programId })

        val morning = programs.getProgramSchedule(highlighted[0].url!!).await()
        // The sections URL is taken from the program's links by its rel, not built by hand.
        val sections = programs.getProgramDetails(morning.links!!.first { it.rel == "sections" }.href).await()
        assertEquals(listOf("interviews", "charts"), sections.map { it.sectionId })
        // A section's first link leads to the Charts document.
        assertEquals("Charts", programs.getProgramsByStation(sections[1].links[0].href).await().title)
    }

    @Test
    fun `audio lists are paged from a templated link, and an audio's player document is built from it`() {
        val audios = useCase<AudioRepository>()
        val morning = useCase<ProgramRepository>().getProgramSchedule(url("cmsradios/v1/programs/morning")).await()
        // The audios href is a template filled with 4 and 10; the result is the last two of the
        // six audios, a5 and a6.
        val page = audios.getAudiosFromLink(morning.links!!.first { it.rel == "audios" }.href, 4, 10).await()
        assertEquals(listOf("a5", "a6"), page.items.map { it.audioId })
        assertEquals(6L, page.totalElements)
        val player = audios.getAudio(page.items[0].links!![0].href).await()
        // The player document's source is the media file on the backend for a5.
        assertEquals(backend.url() + "media/a5.wav", player.sources[0].src)
    }

    @Test
    fun `news menu, blocks without the empty ones, and a feed with its specials`() {
        val news = useCase<NewsRepository>()
        val menu = news.getNewsItem(properties.getNewsProperty().await().url).await().menu!!
        assertEquals(listOf("Home", "Music"), menu.map { it.name })
        val blocks = news.getNewsBlocks(menu[0].links!![0].href).await()
        // Only the non-empty blocks remain, in the backend's order.
        assertEquals(listOf("latest", "ad"), blocks.blockItems!!.map { it.id })
        val feed = news.getNewsFeed(blocks.blockItems!![0].links!![0].href).await()
        assertEquals("Festival guide", feed.specials!![0].title)
        // The feed carries its specials alongside four items.
        assertEquals(4, feed.items!!.size)
    }

    @Test
    fun `search over all types and one type a page at a time`() {
        // Maps each tab's entity type name to its URL, so the tabs are looked up by name below.
        val tabs = properties.getSearchTabsProperty().await().associate { it.entityType.name to it.url }
        val search = useCase<SearchRepository>()
        val all = search.search(tabs.getValue("ALL"), "hits").await()
        // The counts are the totalElements of the programs, audios and webnews groups for "hits".
        assertEquals(listOf(1, 3, 1), listOf(all.programs, all.audios, all.webnews).map { it!!.totalElements })
        val page = search.searchPaged(10, tabs.getValue("AUDIO_CUT"), "audio").await()
        // Paging from 10 over 14 audios leaves 4 items on this page.
        assertEquals(listOf(14, 4), listOf(page.totalElements, page.items.size))
    }

    @Test
    fun `schedule holds the national broadcasts and the station's own`() {
        val days = useCase<ScheduleRepository>().getSchedule(properties.getProgrammationGridProperty().await().url, "madrid").await()
        assertEquals(3, days.size)
        val programs = days[0].broadcasts.map { it.relatedProgram!!.programId }
        // The Madrid schedule includes Madrid's local program and not Barcelona's.
        assertTrue("madrid-local" in programs && "barcelona-local" !in programs)
    }

    @Test
    fun `properties and settings documents, URL hits and deep-link check`() {
        // The highlights URL comes from the cover property, and the super-highlights document it
        // leads to has two entries.
        assertEquals(2, properties.getCoverProperty().await().let { properties.getSuperHighlightsProperty(it.highlights!!).await() }.size)
        assertEquals(5, properties.getRatingConfigProperty().await().minimumTimesLaunched)
        assertEquals(50, properties.getConvivaProperty(url("settings/v1/conviva")).await().percentEnabled)
        assertTrue(properties.getFreewheelProperty(url("settings/v1/freewheel")).await())
        assertEquals(3, properties.getAdsControlProperty(url("settings/v1/ads-control")).await().gap)
        // The hit call only has to complete without an error.
        useCase<CallUrlHitsRepository>().registerHit(url("hits/audio/a1")).await()
        assertEquals("PROGRAM", useCase<CheckUrlRepository>().checkUrl("/programas/morning").await().pageType)
    }

    @Test
    fun `an unknown program is a 404 error for the repository`() {
        // The call is subscribed on io and waited on for up to 10 seconds, and the first error is
        // taken; a non-HTTP error would fail the cast below.
        val error = useCase<ProgramRepository>().getProgramSchedule(url("cmsradios/v1/programs/nope"))
            .subscribeOn(Schedulers.io()).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors()[0]
        assertEquals(404, (error as HttpException).code())
    }
}
