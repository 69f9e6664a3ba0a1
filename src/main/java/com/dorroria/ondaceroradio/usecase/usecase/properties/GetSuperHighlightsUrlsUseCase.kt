/*
 * Declares loading super-highlight entries from a URL as one Single list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

import io.reactivex.Single

interface GetSuperHighlightsUrlsUseCase {
    fun getSuperHighlightsUrls(url: String): Single<List<SuperHighlightBO>>
}
