/*
 * Enumerates navigation targets: program, audio, or anything else as OTHER.
 */
package com.dorroria.ondaceroradio.usecase.entity

enum class NavigationType {
    PROGRAM,
    AUDIO,
    OTHER
}
