/*
 * Replaces ScheduleRepository and CheckUrlRepository with in-memory objects through overrides, so
 * GetScheduleUseCase and CheckUrlUseCase run their own rules on exactly chosen input. The schedule
 * repository serves whatever days holds when it is called, so each test assigns days before
 * running the use case. The check-url repository records every URL it receives in checkedHrefs,
 * which shows what the use case sent after stripping.
 */
package com.dorroria.ondaceroradio.usecase

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.entity.NavigationType
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCase
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The rules of the use cases themselves, fed through their repositories: the schedule's day
 * split and the deep-link check's domain stripping.
 */
@RunWith(RobolectricTestRunner::class)
class UseCaseRulesTest : UseCaseModulesTest() {

    /**
     * Read inside getSchedule at call time, not when the module is built.
     */
    private var days: List<ScheduleDTO> = emptyList()
    private val checkedHrefs = mutableListOf<String>()

    override val overrides = listOf(module {
        single<ScheduleRepository> {
            object : ScheduleRepository {
                /**
                 * Returns a new list copied from days; both arguments are ignored.
                 */
                override fun getSchedule(scheduleUrl: String, headerUrl: String?) = Single.just(ArrayList(days) as List<ScheduleDTO>)
            }
        }
        single<CheckUrlRepository> {
            object : CheckUrlRepository {
                // Answers as the backend would for a page: its type follows the path's first part
                override fun checkUrl(url: String) = Single.fromCallable {
                    checkedHrefs += url
                    // The page type is the first path segment: "/PROGRAM/morning" gives "PROGRAM",
                    // and "/NEWS/today" gives "NEWS".
                    NavigationHrefDTO(url, url, url.substringAfter("/").substringBefore("/"), null)
                }
            }
        }
    })

    /**
     * Both string fields take the start time and the flag is false; only the start date is checked
     * by these tests.
     */
    private fun broadcast(start: String) = BroadcastDTO(start, start, false)

    @Test
    fun `broadcasts up to 05-59-59 UTC close the day before, and the first day's early ones are dropped`() {
        // First day: its 05:59:59 broadcast is dropped, while 06:00 and 23:00 stay. Second day:
        // 00:30 and 05:59:59 move back to close the first day, so only 06:00 opens the second.
        days = listOf(
            ScheduleDTO("2024-01-15", listOf(broadcast("2024-01-15T05:59:59"), broadcast("2024-01-15T06:00:00"), broadcast("2024-01-15T23:00:00"))),
            ScheduleDTO("2024-01-16", listOf(broadcast("2024-01-16T00:30:00"), broadcast("2024-01-16T05:59:59"), broadcast("2024-01-16T06:00:00")))
        )
        // The URL and header passed here are ignored by the replacement repository.
        val schedule = useCase<GetScheduleUseCase>().getSchedule("https://api.radio.example/schedule", "1").await()
        assertEquals(
            listOf(
                listOf("2024-01-15T06:00:00", "2024-01-15T23:00:00", "2024-01-16T00:30:00", "2024-01-16T05:59:59"),
                listOf("2024-01-16T06:00:00")
            ),
            schedule.map { day -> day.broadcasts.map { it.startDate } }
        )
    }

    @Test
    fun `an empty schedule gives no days`() {
        days = emptyList()
        // No days in gives no days out.
        assertEquals(emptyList<Any>(), useCase<GetScheduleUseCase>().getSchedule("https://api.radio.example/schedule", "1").await())
    }

    @Test
    fun `the site's own domain is stripped over http and https, other hosts pass as they are`() {
        val checkUrl = useCase<CheckUrlUseCase>()
        // Both the https and the http forms of the site's address lose their host, and only the
        // path is passed on.
        val program = checkUrl.checkUrl("https://www.europafm.com/PROGRAM/morning").await() as NavigationHrefBO
        val news = checkUrl.checkUrl("http://www.europafm.com/NEWS/today").await() as NavigationHrefBO
        // A foreign host is passed to the repository whole.
        val other = checkUrl.checkUrl("https://other.example/page").await() as NavigationHrefBO
        // checkedHrefs holds the URLs in call order, one per check.
        assertEquals(listOf("/PROGRAM/morning", "/NEWS/today", "https://other.example/page"), checkedHrefs)
        // The page type decides where the link opens: a program, an audio, or elsewhere
        assertEquals(listOf(NavigationType.PROGRAM, NavigationType.AUDIO, NavigationType.OTHER), listOf(program, news, other).map { it.navigationType })
    }
}
