/*
 * Declares checking a link, with an optional suffix, giving an untyped result.
 */
package com.dorroria.ondaceroradio.usecase.usecase.checkurl

import io.reactivex.Single

interface CheckUrlUseCase {
    fun checkUrl(href: String, urlSuffix: String? = null): Single<*>
}
