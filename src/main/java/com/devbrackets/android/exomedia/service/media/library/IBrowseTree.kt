package com.devbrackets.android.exomedia.service.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * Browse tree keyed by media id. get may return null, so callers must handle a missing section.
 */
interface IBrowseTree {

    fun refresh()
    fun setPlayable(mediaId: String, playable: Boolean)
    fun start()

    /**
     * Returns the section (folder) based on the mediaId.
     *
     * @param mediaId The section/folder identifier
     * @return The children that are part of the section
     */
    operator fun get(mediaId: String): List<MediaMetadataCompat>?
    fun hasChildren(mediaId: String): Boolean

    fun putChildren(mediaId: String, children: List<MediaMetadataCompat>)

    fun removeChildren(mediaId: String)

    val configProvider: IBrowseTreeConfigProvider
}
