/*
 * Declares a nullable conversion of a ComscoreBO into a ComscoreVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO
import com.dorroria.shared.entity.ComscoreVO

interface ComscoreMapper {
    fun map(input: ComscoreBO?): ComscoreVO?
}
