package com.devbrackets.android.exomedia.service.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * Browse tree keyed by media id. get may return null, so callers must handle a missing section.
 */
interface IBrowseTree {

    fun refresh() = a()
    fun setPlayable(mediaId: String, playable: Boolean) = f(mediaId, playable)
    fun start() = g()

    /**
     * Returns the section (folder) based on the mediaId.
     *
     * @param mediaId The section/folder identifier
     * @return The children that are part of the section
     */
    operator fun get(mediaId: String): List<MediaMetadataCompat>?
    fun hasChildren(mediaId: String): Boolean = !e(mediaId)

    fun putChildren(mediaId: String, children: List<MediaMetadataCompat>) = b(mediaId, children)

    fun removeChildren(mediaId: String) = d(mediaId)

    val configProvider: IBrowseTreeConfigProvider get() = c()

    fun addChildren(mediaId: String, children: List<MediaMetadataCompat>) = b(mediaId, children)
    fun removeNode(mediaId: String) = d(mediaId)
    fun clear() = a()

    // What an implementation gives: a() marks every parent as not loaded, b() sets the children of
    // a parent, c() the config, d() removes a root tab, e() tells whether a parent's children still
    // have to be loaded, f() marks them loaded or not, g() restores the root and the source's items.
    fun a()
    fun b(mediaId: String, children: List<MediaMetadataCompat>)
    fun c(): IBrowseTreeConfigProvider
    fun d(rootId: String)
    fun e(currentParentMediaId: String): Boolean
    fun f(children: String, playable: Boolean)
    fun g()
}
