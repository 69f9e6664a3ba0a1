/*
 * Result callback that takes a ProgramVO, ignores it and throws NullPointerException.
 */
package com.dorroria.europafmradio.ui.player.live

import com.dorroria.shared.entity.ProgramVO

internal val programDetailResultHandler = { programVO: ProgramVO ->
    throw NullPointerException()
}
