/*
 * Adapts a Kotlin callback to an RxJava Consumer and passes each emitted value through unchanged;
 * every value of type, including unlisted ones, calls the callback the same way.
 */
package com.dorroria.europafmradio.ui.startup

import io.reactivex.functions.Consumer

class FunctionConsumer(val type: Int, val callback: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(result: Any?) {
        when (this.type) {
            0 -> { this.callback(result) }
            1 -> { this.callback(result) }
            2 -> { this.callback(result) }
            3 -> { this.callback(result) }
            4 -> { this.callback(result) }
            5 -> { this.callback(result) }
            else -> { this.callback(result) }
        }
    }
}
