/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.devbrackets.android.exomedia.plugins.freewheel.player

class CustomPlayerManager {
    companion object
}
