package com.dorroria.shared.utils

class Event<out T>(val content: T) {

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

    /**
     * Gives the content whether or not it was handled, and leaves it unhandled.
     */
    fun peekContent(): T = content

    /** [getContentIfNotHandled] for callers that read it as a property. */
    val contentIfNotHandled: T?
        @JvmName("contentIfNotHandledOnce") get() = getContentIfNotHandled()
}
