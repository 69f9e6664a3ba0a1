/*
 * Declares the contract for fetching audio player data from a URL, with an optional token, as an
 * untyped Single.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface AudioDataSourceCloud {
    fun fetchAudio(url: String, token: String?): Single<*>
}
