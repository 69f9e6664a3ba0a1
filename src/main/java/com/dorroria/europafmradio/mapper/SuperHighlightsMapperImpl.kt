/*
 * Copies title, content URL, image URL, position, text colour and button colour from a
 * SuperHighlightBO into a new SuperHighlightVO, by position and without conversion.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

class SuperHighlightsMapperImpl : SuperHighlightsMapper {
	override fun map(input: SuperHighlightBO): SuperHighlightVO = SuperHighlightVO(
			input.title,
			input.contentUrl,
			input.imageUrl,
			input.position,
			input.textColor,
			input.buttonColor
	)
}
