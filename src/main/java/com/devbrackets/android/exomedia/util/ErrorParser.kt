/*
 * Builds a one-line text description of an exception. describeException picks a prefix by
 * ExoPlaybackException type. For source and unexpected errors it hands off to two helpers, which
 * try the inner exception's message, then the outer message, then a class name.
 */
package com.devbrackets.android.exomedia.util

import com.google.android.exoplayer2.ExoPlaybackException

import java.util.Objects

/**
 * To make describing an exo error easier
 */
object ErrorParser{

    @JvmStatic
    fun describeException(ex: Exception): String {

        var toReturn = "exoplayer caused an exception in getExceptionInfo"

        // Any exception thrown while building the text leaves the default string. An example is
        // requireNonNull on a null cause, so describeException itself does not throw.
        try {
            if (ex is ExoPlaybackException) {
                toReturn = when (ex.type) {
                    ExoPlaybackException.TYPE_SOURCE -> "SOURCE: ${getSourceExceptionInfo(ex)}"
                    ExoPlaybackException.TYPE_RENDERER -> "RENDERER: ${ex.rendererException.message}"
                    ExoPlaybackException.TYPE_UNEXPECTED -> "UNEXPECTED: ${getUnexpectedExceptionInfo(ex)}"
                    ExoPlaybackException.TYPE_REMOTE -> "REMOTE: ${Objects.requireNonNull(ex.cause)}"
                    else -> "EXOPLAYBACK: ${Objects.requireNonNull(ex.cause)}"
                }
            } else {
                toReturn = "CAUSE: ${Objects.requireNonNull(ex.cause)}"
            }
        } catch (e: Exception) {
            // Keeps the default description
        }

        return toReturn
    }

    @JvmStatic
    fun getSourceExceptionInfo(e: ExoPlaybackException): String {

        // A message counts as unusable when it is null, empty or contains "null". For example, an
        // inner message "stream was null" is skipped in favour of the outer message.
        return if (e.sourceException.message.isNullOrEmpty() || e.sourceException.message.isNullOrEmpty().not() && e.sourceException.message!!.contains("null")) {
            // The outer message is used only if it, too, is non-empty and free of "null".
            // Otherwise the inner exception's class is named.
            if (e.message.isNullOrEmpty().not() && e.message!!.contains("null").not()) {
                e.message!!
            } else {
                try {
                    // toString on a Class gives "class " followed by the fully qualified name.
                    e.sourceException.javaClass.toString()
                } catch (e1: Exception) {
                    ExoPlaybackException::class.java.toString()
                }
            }
        } else {
            e.sourceException.message!!
        }
    }

    @JvmStatic
    fun getUnexpectedExceptionInfo(e: ExoPlaybackException): String {

        // Applies the same selection as getSourceExceptionInfo, but to the unexpected exception.
        return if (e.unexpectedException.message.isNullOrEmpty() || e.unexpectedException.message.isNullOrEmpty().not() && e.unexpectedException.message!!.contains("null")) {
            if (e.message.isNullOrEmpty().not()  && e.message!!.contains("null").not()) {
                e.message!!
            } else {
                try {
                    e.unexpectedException.javaClass.toString()
                } catch (e1: Exception) {
                    ExoPlaybackException::class.java.toString()
                }
            }
        } else {
            e.unexpectedException.message!!
        }
    }
}
