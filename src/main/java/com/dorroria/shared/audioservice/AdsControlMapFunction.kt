/*
 * Wraps the ads-control mapper as a function value, turning each business object into its view
 * object by delegating to the mapper.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.shared.entity.AdsControlVO
import com.dorroria.shared.mapper.AdsControlMapper

internal class AdsControlMapFunction(
    private val mapper: AdsControlMapper
) : (AdsControlBO) -> AdsControlVO {
    override fun invoke(adsControlBO: AdsControlBO) = mapper.map(adsControlBO)
}
