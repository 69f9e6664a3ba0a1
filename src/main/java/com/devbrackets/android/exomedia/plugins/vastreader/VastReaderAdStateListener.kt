/*
 * Declares ad states PLAYING and STOPED as a nested enum, with no listener methods.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

interface VastReaderAdStateListener {
    enum class AdState { PLAYING, STOPED }
}
