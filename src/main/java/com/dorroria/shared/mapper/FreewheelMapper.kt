/*
 * Declares the nullable mapping from a FreeWheelBO to a FreeWheelVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO
import com.dorroria.shared.entity.FreeWheelVO

interface FreewheelMapper {
    fun mapFreeWheel(input: FreeWheelBO?) : FreeWheelVO?
}
