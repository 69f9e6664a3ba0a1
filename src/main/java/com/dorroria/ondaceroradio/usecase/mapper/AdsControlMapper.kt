/*
 * Defines how an ads-control DTO is converted into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO

interface AdsControlMapper {
    fun toAdsControlBO(input: AdsControlDTO): AdsControlBO
    /**
     * A default alias, so implementations only need to override toAdsControlBO.
     */
    fun map(input: AdsControlDTO): AdsControlBO = toAdsControlBO(input)
}
