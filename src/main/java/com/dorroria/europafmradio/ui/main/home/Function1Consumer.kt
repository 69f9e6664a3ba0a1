/*
 * Adapts a Kotlin (Any) -> Unit function to an RxJava Consumer, passing each accepted item
 * straight to handler.
 */
package com.dorroria.europafmradio.ui.main.home

import io.reactivex.functions.Consumer

class Function1Consumer(
    private val kind: Int,
    private val handler: (Any) -> Unit
) : Consumer<Any> {

    override fun accept(t: Any) {
        when (kind) {
            else -> handler(t)
        }
    }
}
