/*
 * Contract for turning one SuperHighlightBO into a SuperHighlightVO.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

interface SuperHighlightsMapper {
	fun map(input: SuperHighlightBO) : SuperHighlightVO
}
