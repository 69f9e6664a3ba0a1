/*
 * Declares conversion of an AdsControlBO into an AdsControlVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.shared.entity.AdsControlVO

interface AdsControlMapper {
    fun map(input : AdsControlBO) : AdsControlVO
}
