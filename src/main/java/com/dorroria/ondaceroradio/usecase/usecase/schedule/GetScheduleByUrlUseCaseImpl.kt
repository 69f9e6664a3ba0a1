/*
 * Builds a schedule list with favourite flags by chaining three use cases in a fixed order. It
 * first gets the programmation URL, then loads the schedule from that URL and the caller's global
 * events URL, then loads all favourites. It keeps only the first limit days and marks the related
 * programs inside them. Everything is emitted as one Single, and an error from any step ends the
 * chain.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCase
import io.reactivex.Single

class GetScheduleByUrlUseCaseImpl(
    private val programmationUrlUseCase: GetProgrammationUrlUseCase,
    private val allFavoritesUseCase: GetAllFavoritesUseCase,
    private val scheduleUseCase: GetScheduleUseCase
) : GetScheduleByUrlUseCase {

    override fun getScheduleByUrl(limit: Int, programmationGlobalEventsUrl: String?): Single<List<ScheduleBO>> {
        return programmationUrlUseCase.getProgrammationUrl()
            .flatMap { schedulePropertyUrl ->
                scheduleUseCase.getSchedule(schedulePropertyUrl, programmationGlobalEventsUrl)
                    .flatMap { scheduleList ->
                        allFavoritesUseCase.getAllFavorites().flatMap { favorites ->
                            val cutScheduleList = scheduleList.take(limit)
                            // check favorites
                            for (schedule in cutScheduleList) {
                                for (broadcast in schedule.broadcasts) {
                                    val relatedProgram = broadcast.relatedProgram
                                    if (relatedProgram != null)
                                        // Overwrites isFavorite on every related program, so a
                                        // program flagged earlier is reset to false when no match
                                        // exists; favourites with a non-empty section id never
                                        // match here.
                                        relatedProgram.isFavorite = favorites.any {
                                            it.programId == relatedProgram.programId &&
                                                    it.sectionId.isEmpty()
                                        }
                                }
                            }
                            Single.just(cutScheduleList)
                        }
                    }
            }
    }
}
