/*
 * Builds an IBrowseTree from a context and a SimpleMusicSource.
 */
package com.devbrackets.android.exomedia.service.media.library

import android.content.Context

interface BrowseTreeProvider {
    fun createBrowseTree(context: Context, musicSource: SimpleMusicSource): IBrowseTree
}
