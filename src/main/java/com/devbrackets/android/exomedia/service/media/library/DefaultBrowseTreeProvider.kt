/*
 * Implements BrowseTreeProvider by passing each context and music source straight to the factory
 * given at construction and returning that tree; the class is declared Serializable.
 */
package com.devbrackets.android.exomedia.service.media.library

import android.content.Context
import java.io.Serializable

class DefaultBrowseTreeProvider(val browseTreeFactory: (context: Context, musicSource: SimpleMusicSource) -> IBrowseTree) : BrowseTreeProvider, Serializable {
    override fun createBrowseTree(context: Context, musicSource: SimpleMusicSource): IBrowseTree {
        return browseTreeFactory.invoke(context, musicSource)
    }
}
