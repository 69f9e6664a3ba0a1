/*
 * Builds an AdsControlVO by copying gap from the input unchanged; no other input field is read.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.shared.entity.AdsControlVO

class AdsControlMapperImpl : AdsControlMapper {
    override fun map(input: AdsControlBO): AdsControlVO {
        return AdsControlVO(
            gap = input.gap
        )
    }

}
