/*
 * Declares the conversion of a nullable UbicationBO into a UbicationVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.UbicationBO
import com.dorroria.shared.entity.UbicationVO

/* Ubication Mapper.*/
interface UbicationMapper {
    fun toUbicationVO(bo: UbicationBO?): UbicationVO
}
