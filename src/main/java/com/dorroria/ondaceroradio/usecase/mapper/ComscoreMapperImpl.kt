/*
 * Returns null for a null DTO; otherwise it copies the tag, channel and content form into a new
 * business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ComscoreDTO
import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO

class ComscoreMapperImpl : ComscoreMapper {
    override fun toComscoreBO(dto: ComscoreDTO?): ComscoreBO? = dto?.run {
        ComscoreBO(
            comscoreTag = this.comscoreTag,
            channel = this.channel,
            contentForm = this.contentForm
        )
    }
}
