/*
 * Enumerates the stream source kinds, ending with an UNKNOWN value.
 */
package com.google.android.exoplayer2

internal enum class SourceType {
    CIRES,
    ATEME,
    MEDIATAILOR,
    AUDIO,
    USP,
    UNKNOWN
}
