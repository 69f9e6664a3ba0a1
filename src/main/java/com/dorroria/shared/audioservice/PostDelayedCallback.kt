/*
 * Adapts a no-argument callback to a Long consumer, dropping the emitted number.
 */
package com.dorroria.shared.audioservice

internal class PostDelayedCallback(
    private val callback: () -> Unit
) : (Long) -> Unit {
    override fun invoke(ignored: Long) {
        callback()
    }
}
