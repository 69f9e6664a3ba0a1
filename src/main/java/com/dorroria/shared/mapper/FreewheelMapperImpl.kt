/*
 * Copies a FreeWheelBO's id, live flag, prerolls and prerollsDuration into a new FreeWheelVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO
import com.dorroria.shared.entity.FreeWheelVO

internal class FreewheelMapperImpl : FreewheelMapper {

    override fun mapFreeWheel(input: FreeWheelBO?) : FreeWheelVO? {

        // A null input skips the let, so null in gives null out.
        val freeWheel = input?.let {
            FreeWheelVO(
                id = it.id,
                live = it.live,
                prerolls = it.prerolls,
                prerollsDuration = it.prerollsDuration
            )
        }

        return freeWheel

    }
}
