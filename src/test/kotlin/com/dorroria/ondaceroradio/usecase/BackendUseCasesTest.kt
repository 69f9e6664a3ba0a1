/*
 * Exercises each use case that reads the backend through the Koin graph built by
 * UseCaseModulesTest, against the BackendServer that class starts once per test class, and checks
 * the mapped business objects. Single and Completable results are blocked on with await, while the
 * live signal, a stream, is read by its first emission. Paths given to url() resolve on the
 * server's own address. URLs read from the properties use cases (stations, tabs, menu, cover,
 * search) are passed straight on to the next use case, so those properties must already point at
 * the same server. Several tests first run FindLoggedUserOrCreateUseCase so the placeholder user
 * exists, as on the app's first start.
 */
package com.dorroria.ondaceroradio.usecase

import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.entity.NavigationType
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The use cases that read the backend, each as the app chains it, from the properties on. */
@RunWith(RobolectricTestRunner::class)
class BackendUseCasesTest : UseCaseModulesTest() {

    @Test
    fun `the live signal of a station maps what is on now`() {
        // await covers only Single and Completable, so this stream is moved to the io scheduler by
        // hand, and blockingFirst waits for its first emission only.
        val live = useCase<GetLiveSignalUseCase>().getLiveSignal("madrid", "live")
            .subscribeOn(Schedulers.io()).blockingFirst()
        // single() also requires exactly one broadcast on now; none or two would throw before the
        // title is even compared.
        assertEquals("Madrid Tonight", live.current.single().title)
        assertEquals(listOf("Pablo Ortiz"), live.current.single().presenters)
    }

    @Test
    fun `the player document of an audio`() {
        // The second argument is passed as null here.
        val audio = useCase<GetAudioForPlayerUseCase>().getAudioForPlayer(url("cmsradios/v1/audios/a7/player"), null).await()
        // Comparing a pair checks the id and the title in one assertion, and a failure shows both
        // values.
        assertEquals("a7" to "Hits audio 1", audio.audioId to audio.title)
    }

    @Test
    fun `a paged audio list marks the audios of the playlist and their progress`() {
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        // The server holds 6 audios for this program; with the arguments 4 and 4 only the last two
        // come back, so the page is partial while totalElements still counts all 6.
        val page = useCase<GetAudiosFromLinkUseCase>().getContent(url("cmsradios/v1/audios?programId=morning"), 4, 4).await()
        assertEquals(listOf("a5", "a6"), page.items.map { it.audioId })
        assertEquals(6L, page.totalElements)
        // The fresh user has no playlist rows, so no audio of the page may be marked as in the
        // playlist.
        assertFalse(page.items.any { it.isPlaylist })
    }

    @Test
    fun `stations come nearest first, and the saved one is the selected station`() {
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        // The URL comes from the stations property rather than from url(), so this also checks
        // that the property reaches the server.
        val stationsUrl = useCase<GetStationsUrlUseCase>().getStationsUrl().await().url
        // The coordinates given are what should put barcelona ahead of the other stations in the
        // returned order.
        val stations = useCase<GetStationsUseCase>().getStations(stationsUrl, 41.39, 2.17).await()
        assertEquals("barcelona", stations.first().stationId)
        // The selection is saved and then read back through a different use case, which must
        // return the same station by its display name.
        useCase<SaveSelectedStationUseCase>().saveSelectedStation(stations.first()).await()
        assertEquals("Barcelona", useCase<GetSelectedStationUseCase>().selectedStation.await().name)
    }

    @Test
    fun `on-demand tabs, their programs, a station's programs, a program and its sections`() {
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        val tabs = useCase<GetOnDemandTabsUrlUseCase>().getOnDemandTabsUrl().await()
        // first throws if no tab has the TYPE_PROGRAMS type, failing the test before any program
        // is read.
        val national = tabs.first { it.type == "TYPE_PROGRAMS" }.url
        assertEquals(listOf("Morning Show", "Top Hits"), useCase<GetOnDemandProgramsUseCase>().execute(national, null).await().map { it.name })
        // Every station's programs and Madrid's own, not Barcelona's
        val madrid = useCase<GetStationProgramsFromUrlUseCase>().getProgramsFromUrl(url("cmsradios/v1/programs"), "madrid").await()
        // List equality also fixes the order of the four ids, not only which ones are present.
        assertEquals(listOf("morning", "hits", "madrid-local", "stories"), madrid.map { it.programId })
        val program = useCase<GetProgramDetailUseCase>().execute(url("cmsradios/v1/programs/morning")).await()
        // A program just loaded, with no favourite stored for the user, reads as not favourite.
        assertEquals("Morning Show" to false, program.name to program.isFavorite)
        // The result is cast to List<*> and each element to ProgramSectionBO, so an element of
        // another type fails with ClassCastException rather than an inequality.
        val sections = useCase<GetProgramSectionsListUseCase>().getProgramSectionsList(url("cmsradios/v1/programs/morning/sections")).await() as List<*>
        assertEquals(listOf("interviews", "charts"), sections.map { (it as ProgramSectionBO).sectionId })
        // The detail of one section, fetched by its own URL, must give back the same id as in the
        // list.
        val section = useCase<GetProgramSectionDetailUseCase>().getProgramSectionDetail(url("cmsradios/v1/programs/morning/sections/charts")).await()
        assertEquals("charts", (section as ProgramSectionBO).sectionId)
    }

    @Test
    fun `news menu, a front's blocks and a feed's items`() {
        // The menu URL is read from the news tabs property, not built with url().
        val menuUrl = useCase<GetNewsTabsUrlUseCase>().getNewsTabsUrl().await().url
        // Only the news list sections make tabs
        assertEquals(listOf("home"), useCase<GetNewsMenuItemsUseCase>().getNewsMenuItems(menuUrl).await().menu.map { it.id })
        val front = useCase<GetNewsBlocksUseCase>().getNewsBlocks(url("news/v1/blocks/home")).await()
        // The front lists its blocks in order, an ad block included next to the feed block.
        assertEquals(listOf("latest", "ad"), front.blockItems.map { it.id })
        val feed = useCase<GetNewsItemsUseCase>().getNewsItems(url("news/v1/feeds/latest")).await()
        // Specials are kept apart from the items and mapped into their own list.
        assertEquals(listOf("s1"), feed.specials.map { it.id })
        // Plain, audio and video items are kept, other kinds dropped
        assertEquals(listOf("n1", "n2", "n3"), feed.items.map { it.id })
    }

    @Test
    fun `search all groups programs, audios and news, and a typed search pages one kind`() {
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        // The search tab URLs come from the properties; each tab below is then picked by its
        // entityType.
        val tabs = useCase<GetSearchTabsUrlUseCase>().searchTabsUrl.await()
        // The ALL tab groups results by kind, so programs and audios are read from separate lists
        // of one answer.
        val all = useCase<SearchTermAllUseCase>().search(tabs.first { it.entityType == "ALL" }.url, "hits").await()
        assertEquals(listOf("Top Hits"), all.programs.map { it.name })
        assertTrue(all.audios.all { it.title.startsWith("Hits audio") })
        // A typed search on the PROGRAM tab with kind PROGRAMS returns a page whose items are cast
        // to ProgramBO; only Morning Show matches the term morning.
        val programs = useCase<SearchTermTypeUseCase>().searchType(0, tabs.first { it.entityType == "PROGRAM" }.url, "PROGRAMS", "morning").await()
        assertEquals(listOf("Morning Show"), programs.items.map { (it as ProgramBO).name })
    }

    @Test
    fun `the schedule comes from the programming property, one entry per day`() {
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        // Asks for 2 days of Madrid's schedule; no URL is given, so it is taken from the
        // programming property.
        val days = useCase<GetScheduleByUrlUseCase>().getScheduleByUrl(2, "madrid").await()
        // One entry per requested day.
        assertEquals(2, days.size)
        // The 02:00 broadcast listed under the second day closes the first one
        assertEquals("2026-12-18T02:00:00", days[0].broadcasts.last().startDate)
    }

    @Test
    fun `properties - cover, super highlights, conviva, freewheel, ads control and rating`() {
        val cover = useCase<GetCoverUrlsUseCase>().getCoverUrls().await()
        // highlights is nullable on the cover; !! fails the test with a NullPointerException if
        // the cover lacks it.
        val highlights = useCase<GetSuperHighlightsUrlsUseCase>().getSuperHighlightsUrls(cover.highlights!!).await()
        assertEquals(listOf("Festival guide", "Top Hits countdown"), highlights.map { it.title })
        // The percentage the property holds is mapped into percentEnabled.
        assertEquals(50, useCase<GetConvivaEnabledUseCase>().getConvivaEnabled(url("settings/v1/conviva")).await().percentEnabled)
        assertTrue(useCase<GetFreewheelEnabledUseCase>().getFreewheelEnabled(url("settings/v1/freewheel")).await())
        // A property the backend lacks reads as disabled
        assertFalse(useCase<GetFreewheelEnabledUseCase>().getFreewheelEnabled(url("settings/v1/none")).await())
        // gap carries the ads-control property's value of 3.
        assertEquals(3, useCase<GetAdsControlUseCase>().execute(url("settings/v1/ads-control")).await().gap)
        // The rating config takes no URL, so it is read through the properties alone.
        assertEquals(5, useCase<GetRatingConfigUseCase>().getRatingConfig().await().minimumTimesLaunched)
    }

    @Test
    fun `a deep link of the site is checked by its path`() {
        // The full site address is given, and the result is cast to NavigationHrefBO before its
        // fields are read.
        val page = useCase<CheckUrlUseCase>().checkUrl("https://www.europafm.com/programas/morning").await() as NavigationHrefBO
        // The page path maps to a program, with the backend URL for that program on this server.
        assertEquals(NavigationType.PROGRAM to url("cmsradios/v1/programs/morning"), page.navigationType to page.url)
    }

    @Test
    fun `a URL hit is registered`() {
        // No assertion is needed: blockingAwait rethrows an error from the call, so the test
        // passes only if the hit completes.
        useCase<CallUrlHitsUseCase>().callUrlHits(url("hits/a7")).await()
    }
}
