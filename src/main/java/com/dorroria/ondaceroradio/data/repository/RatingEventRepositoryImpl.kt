/*
 * Converts between RatingEventDTO and the RatingEventDAO held by the local data source, using
 * RatingEventMapper in both directions.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocal
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapper

import io.reactivex.Completable
import io.reactivex.Maybe

class RatingEventRepositoryImpl(
    private val ratingEventsDataSourceLocal: RatingEventsDataSourceLocal,
    private val ratingEventMapper: RatingEventMapper
    ) : RatingEventRepository {

    /**
     * Each stored row becomes a DTO, in list order. An empty Maybe stays empty without calling the
     * mapper, and an empty list yields an empty list.
     */
    override fun getAllEvents(userName: String): Maybe<List<RatingEventDTO>> {
        return (ratingEventsDataSourceLocal.getAll(userName) as Maybe<List<RatingEventDAO>>).map { list ->
            list.map { ratingEventMapper.toRatingEventDTO(it) }
        }
    }

    override fun saveRatingEvent(ratingEvent: RatingEventDTO): Completable {
        // Mapping runs when this method is called, before the returned Completable is subscribed.
        val ratingEventDAO = ratingEventMapper.toRatingEventDAO(ratingEvent)
        return ratingEventsDataSourceLocal.insert(ratingEventDAO)
    }

}
