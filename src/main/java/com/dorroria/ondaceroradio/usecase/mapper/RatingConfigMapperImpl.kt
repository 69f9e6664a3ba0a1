/*
 * Copies the six rating thresholds unchanged: time since init, time since the last request, and
 * the minimum counts of favorites stored, launches, lives played and audios played.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO

class RatingConfigMapperImpl : RatingConfigMapper {

    override fun mapRatingConfig(input: RatingConfigDTO): RatingConfigBO = with(input) {
        RatingConfigBO(
            minimumTimeSinceInit,
            minimumTimeSinceLastRequest,
            minimumFavoritesStored,
            minimumTimesLaunched,
            minimumLivesPlayed,
            minimumAudiosPlayed
        )
    }
}
