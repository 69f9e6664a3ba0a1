/*
 * Maps the conviva block and its settings from BO to VO; each method returns null for a null input
 * and otherwise copies fields.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.ConvivaVO

class ConvivaMapperImpl : ConvivaMapper {
    override fun map(input: ConvivaBO?): ConvivaVO? {
        return input?.let {
            ConvivaVO(
                custom = HashMap(it.custom),
                customAdv = HashMap(it.customAdv),
                assetName = it.assetName,
                duration = it.duration,
                isLive = it.isLive
            )
        }
    }

    override fun mapSettings(input: ConvivaSettingsBO?): ConvivaSettingsVO? {
        return input?.let {
            ConvivaSettingsVO(
                enabled = it.enabled,
                percentEnabled = it.percentEnabled,
                allLives = it.allLives,
                lives = it.lives,
                allVod = it.allVod
            )
        }
    }
}
