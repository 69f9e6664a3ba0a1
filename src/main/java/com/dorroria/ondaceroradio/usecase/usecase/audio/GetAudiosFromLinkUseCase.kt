/*
 * Declares a paged audio lookup from a link, with optional offset and size.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import io.reactivex.Single

interface GetAudiosFromLinkUseCase {
    fun getContent(url: String, offset: Int?, size: Int?): Single<PaginatedListBaseAudioBO>

    /**
     * Lets callers invoke the use case directly, like a function.
     */
    operator fun invoke(url: String, offset: Int?, size: Int?) = getContent(url, offset, size)
}
