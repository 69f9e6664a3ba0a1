/*
 * Runs the shared presentation mappers over real answers from the use cases, with mapperModule
 * added to the Koin graph of UseCaseModulesTest. Each test fetches data with a use case and waits
 * on it with await or blockingFirst. It then maps the data through a mapper taken from Koin by
 * type and compares dates, types, names and tabs with fixed values. Hand-built inputs, such as a
 * copied news item or a bare ProgramSectionBO, cover cases the fetched data lacks.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.UseCaseModulesTest
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.shared.di.modules.mapperModule
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsTypeEnum
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared presentation mappers as the shared mapperModule builds them, over the use cases' answers. */
@RunWith(RobolectricTestRunner::class)
class SharedMappersTest : UseCaseModulesTest() {

    override val overrides = listOf(mapperModule)

    /**
     * Resolves a mapper from Koin by its reified type, so each call names the mapper only in its
     * type argument.
     */
    private inline fun <reified T : Any> mapper(): T = koin.get()

    @Test
    fun `dates - a live item keeps its times, a schedule day reads as day and weekday`() {
        // The live signal is an Rx stream, subscribed on the io scheduler and read with
        // blockingFirst; the mapped current item must keep its start and end timestamps unchanged.
        val live = mapper<LiveMapper>().mapLive(
            useCase<GetLiveSignalUseCase>().getLiveSignal("madrid", "live").subscribeOn(Schedulers.io()).blockingFirst()
        )
        val now = live.current.single()
        assertEquals("2026-12-17T20:00:00.000Z" to "2026-12-17T22:00:00.000Z", now.startDate to now.endDate)
        // next is nullable; the !! fails the test if the mapper leaves it out, and it must hold
        // the single upcoming title.
        assertEquals(listOf("Stories Podcast"), live.next!!.map { it.title })

        // Finds or creates the logged user before the schedule is requested.
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        // Each schedule day is mapped on its own; the first must read 16 and the second 17, so the
        // days keep their order.
        val days = useCase<GetScheduleByUrlUseCase>().getScheduleByUrl(2, "madrid").await()
            .map { mapper<ScheduleMapper>().toScheduleVO(it) }
        // 16 December 2026 is a Wednesday: "mié." without its dot, upper case
        assertEquals(listOf("16", "MIÉ", "16/12/2026"), days[0].let { listOf(it.day, it.dayOfWeek, it.comparableDate) })
        assertEquals("17", days[1].day)
    }

    @Test
    fun `types - news items by their kind, a local menu entry named after the station`() {
        // The latest feed holds three items and one special, and the items' types must map to
        // NONE, NONE and AUDIO in that order.
        val feed = useCase<GetNewsItemsUseCase>().getNewsItems(url("news/v1/feeds/latest")).await()
        assertEquals(
            listOf(NewsTypeEnum.NONE, NewsTypeEnum.NONE, NewsTypeEnum.AUDIO),
            feed.items.map { mapper<NewsItemMapper>().mapNewsItem(it).type }
        )
        // Types match exactly: any other spelling is a special item
        assertEquals(NewsTypeEnum.SPECIAL_ITEM, mapper<NewsItemMapper>().mapNewsItem(feed.items[2].copy(type = "audio")).type)
        // single() requires exactly one special, and it must map to a SPECIAL_ITEM that is a
        // header.
        val special = mapper<NewsSpecialMapper>().mapNewsSpecial(feed.specials.single())
        assertEquals(NewsTypeEnum.SPECIAL_ITEM to true, special.type to special.isHeader)

        // The menu address comes from the news-tabs use case, and the menu is then mapped with the
        // station name Madrid. Its only entry must be a NewsMenuItemVO of TYPE_NEWS_LIST.
        val menuUrl = useCase<GetNewsTabsUrlUseCase>().getNewsTabsUrl().await().url
        val menu = mapper<NewsMenuBaseMapper>()
            .mapNewsMenuBase(useCase<GetNewsMenuItemsUseCase>().getNewsMenuItems(menuUrl).await(), "Madrid")
        assertEquals(NewsMenuTypeEnum.TYPE_NEWS_LIST, (menu.menu.single() as com.dorroria.shared.entity.NewsMenuItemVO).type)
    }

    @Test
    fun `program sections - missing texts read empty, and a program keeps only the tabs with a link`() {
        // The use case hands back an untyped value, so it is cast to List<*> and each element to
        // ProgramSectionBO before mapping; the order of sectionIds must survive.
        val sections = (useCase<GetProgramSectionsListUseCase>()
            .getProgramSectionsList(url("cmsradios/v1/programs/morning/sections")).await() as List<*>)
            .map { mapper<ProgramSectionMapper>().toProgramSectionVO(it as ProgramSectionBO) }
        assertEquals(listOf("interviews", "charts"), sections.map { it.sectionId })
        // A section with null texts and image must map description and programId to empty strings
        // while keeping image null.
        val bare = mapper<ProgramSectionMapper>().toProgramSectionVO(
            ProgramSectionBO("s", "Section", null, null, emptyList(), null, null)
        )
        assertEquals(listOf("Section", "", ""), listOf(bare.name, bare.description, bare.programId))
        assertNull(bare.image)

        // The mapped program must keep its name and drop every tab whose href is null or empty.
        val program = mapper<ProgramMapper>().toProgramVO(
            useCase<GetProgramDetailUseCase>().execute(url("cmsradios/v1/programs/morning")).await()
        )
        assertEquals("Morning Show", program.name)
        assert(program.tabs.all { !it.href.isNullOrEmpty() })
    }
}
