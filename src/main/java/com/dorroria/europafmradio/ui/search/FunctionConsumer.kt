/*
 * Consumer that passes every accepted value to the wrapped function; index never changes that.
 */
package com.dorroria.europafmradio.ui.search

import io.reactivex.functions.Consumer

class FunctionConsumer(private val index: Int, private val function: (value: Any?) -> Unit) : Consumer<Any?> {
    override fun accept(event: Any?) {
        when (index) {
            else -> function.invoke(event)
        }
    }
}
