/*
 * Error callback that wraps the throwable in an RxJava CompositeException and throws it, so it
 * never returns normally.
 */
package com.dorroria.europafmradio.ui.player.live

import io.reactivex.exceptions.CompositeException

internal val programDetailCompositeRethrow = { error: Throwable ->
    throw CompositeException(error, null)
}
