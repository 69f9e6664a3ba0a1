/*
 * Maps each live business object to a view object with the live mapper held by the manager.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.shared.entity.LiveVO

internal class LiveBoMapper(
    private val manager: AudioServiceManager
) : (LiveBO) -> LiveVO {
    override fun invoke(bo: LiveBO): LiveVO = manager.liveMapper.mapToVO(bo)
}
