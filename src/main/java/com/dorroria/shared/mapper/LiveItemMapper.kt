/*
 * Declares the mapping from one LiveItemBO to one LiveItemVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO
import com.dorroria.shared.entity.LiveItemVO

interface LiveItemMapper {
    fun mapLiveItem(input: LiveItemBO) : LiveItemVO
}
