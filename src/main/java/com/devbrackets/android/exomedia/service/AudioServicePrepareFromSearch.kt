/*
 * Searches the service's media source for the query, using empty extras when none are given, and
 * prepares the results as a playlist only when the search returns items. The Boolean argument is
 * not read.
 */
package com.devbrackets.android.exomedia.service

import android.os.Bundle

internal class AudioServicePrepareFromSearch(
    private val service: AudioService,
    private val query: String,
    private val extras: Bundle?,
    private val playWhenReady: Boolean
): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        service.mediaSource.search(
            extras ?: Bundle.EMPTY,
            query
        ).let {
            if(it.isNotEmpty()) {
                AudioService.preparePlaylist(
                    service = service,
                    metadataList = it,
                    playWhenReady = playWhenReady
                )
            }
        }
    }
}
