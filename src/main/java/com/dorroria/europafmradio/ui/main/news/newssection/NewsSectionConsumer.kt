/*
 * Wraps a Kotlin function as an RxJava Consumer; every kind value, listed or not, passes the item
 * unchanged to the same handler.
 */
package com.dorroria.europafmradio.ui.main.news.newssection

import io.reactivex.functions.Consumer

class NewsSectionConsumer(
    private val kind: Int,
    private val handler: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> handler(t)
            1 -> handler(t)
            2 -> handler(t)
            else -> handler(t)
        }
    }
}
