/*
 * Builds a PropertyCoverVO from the news URL, programs URL and highlights of a PropertyCoverBO,
 * passing each value through unchanged.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.europafmradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

class PropertyCoverMapperImpl : PropertyCoverMapper {
	override fun map(input: PropertyCoverBO): PropertyCoverVO = PropertyCoverVO(
			input.newsUrl,
			input.programsUrl,
			input.highlights
	)
}
