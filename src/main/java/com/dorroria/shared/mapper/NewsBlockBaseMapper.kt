/*
 * Declares the NewsBlockBaseBO to NewsBlockBaseVO mapping, with map as a default alias for
 * mapNewsBlockBase.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.shared.entity.NewsBlockBaseVO

interface NewsBlockBaseMapper {
    fun mapNewsBlockBase(input: NewsBlockBaseBO) : NewsBlockBaseVO

    fun map(input: NewsBlockBaseBO) = mapNewsBlockBase(input)
}
