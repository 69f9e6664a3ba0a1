/*
 * Lets a plain Kotlin function be passed where RxJava expects a Consumer; action selects a branch,
 * but each branch passes the value through unchanged.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import io.reactivex.functions.Consumer

// Forwards every received value to the wrapped function
class FunctionConsumer(private val action: Int, private val function: (t: Any?) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        when(action) {
            0 -> this.function(t)
            1 -> this.function(t)
            2 -> this.function(t)
            3 -> this.function(t)
            else -> this.function(t)
        }
    }
}
