/*
 * Copies region and province into a UbicationVO; a null input gives a default UbicationVO instead,
 * so the result is never null.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.UbicationBO
import com.dorroria.shared.entity.UbicationVO

class UbicationMapperImpl : UbicationMapper {
    override fun toUbicationVO(bo: UbicationBO?): UbicationVO =
        bo?.let {
            UbicationVO(
                region = it.region,
                province = it.province
            )
        } ?: UbicationVO()

}
