/*
 * Declares conversion of a nullable analytics DTO into a nullable business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.OmnitureDTO
import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO

interface OmnitureMapper {

    fun mapOmniture(input: OmnitureDTO?): OmnitureBO?

}
