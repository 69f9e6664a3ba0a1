/*
 * Builds the business object by copying only the gap field; no other part of the DTO is read.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AdsControlDTO
import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO

class AdsControlMapperImpl : AdsControlMapper {
    override fun toAdsControlBO(input: AdsControlDTO): AdsControlBO =
        AdsControlBO(gap = input.gap)
}
