/*
 * Declares conversion of a news special DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsSpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO

interface NewsSpecialMapper {

    fun mapNewsSpecial(input: NewsSpecialDTO): NewsSpecialBO

}
