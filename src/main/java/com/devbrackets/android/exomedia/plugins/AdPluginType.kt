package com.devbrackets.android.exomedia.plugins

/**
 * The ad server a VAST reader configuration targets; OTHER attaches no ad plugin.
 */
enum class AdPluginType {
    FREEWHEEL,
    OTHER
}
