/*
 * Declares a URL check that yields an untyped Single for the given URL.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface CheckUrlSourceCloud {
    fun checkUrl(url: String): Single<*>
}
