/*
 * Declares a nullable conversion of Comscore tracking data into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ComscoreDTO
import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO

interface ComscoreMapper {
    fun toComscoreBO(dto: ComscoreDTO?): ComscoreBO?
}
