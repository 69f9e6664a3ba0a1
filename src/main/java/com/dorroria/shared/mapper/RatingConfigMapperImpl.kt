/*
 * Copies the minimum thresholds of a RatingConfigBO into a RatingConfigVO and fills a default for
 * two of them.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.shared.entity.RatingConfigVO

class RatingConfigMapperImpl : RatingConfigMapper {

    override fun toRatingConfigVO(input: RatingConfigBO): RatingConfigVO =
        with(input) {
            RatingConfigVO(
                minimumTimeSinceInit = minimumTimeSinceInit,
                minimumTimeSinceLastRequest = minimumTimeSinceLastRequest,
                minimumFavoritesStored = minimumFavoritesStored ?: 0,
                minimumTimesLaunched = minimumTimesLaunched ?: 0,
                minimumLivesPlayed = minimumLivesPlayed,
                minimumAudiosPlayed = minimumAudiosPlayed
            )
        }

}
