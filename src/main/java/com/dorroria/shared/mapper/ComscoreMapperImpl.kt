/*
 * Returns null for a null input; otherwise builds a ComscoreVO copying the tag, channel and
 * content form unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO
import com.dorroria.shared.entity.ComscoreVO

class ComscoreMapperImpl : ComscoreMapper {
    override fun map(input: ComscoreBO?): ComscoreVO? {
        return input?.let {
            ComscoreVO(
                comscoreTag = input.comscoreTag,
                channel = input.channel,
                contentForm = input.contentForm
            )
        }
    }
}
