package com.dorroria.shared.utils

class Event<out T>(private val content: T) {

    var handled = false
        private set

    /**
     * Gives the content only once, and every later call returns null. A null content cannot be
     * told apart from handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
