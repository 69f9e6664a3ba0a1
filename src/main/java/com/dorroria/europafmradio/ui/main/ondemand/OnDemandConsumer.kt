/*
 * Wraps a function as an RxJava Consumer; each kind value, including unlisted ones, forwards the
 * item unchanged to the handler.
 */
package com.dorroria.europafmradio.ui.main.ondemand

import io.reactivex.functions.Consumer

class OnDemandConsumer(
    private val kind: Int,
    private val handler: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> handler(t)
            1 -> handler(t)
            else -> handler(t)
        }
    }
}
