/*
 * Function wrapper that passes nullable Conviva business settings to the Conviva mapper and
 * returns its possibly null result.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.mapper.ConvivaMapper

internal class ConvivaSettingsMapFunction(
    private val mapper: ConvivaMapper
) : (ConvivaSettingsBO?) -> ConvivaSettingsVO? {
    override fun invoke(bo: ConvivaSettingsBO?) = mapper.map(bo)
}
