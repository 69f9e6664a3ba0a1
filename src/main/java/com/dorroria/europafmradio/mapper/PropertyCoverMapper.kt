/*
 * Contract for turning a PropertyCoverBO into a PropertyCoverVO, one object per call.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.europafmradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

interface PropertyCoverMapper {
	fun map(input: PropertyCoverBO) : PropertyCoverVO
}
