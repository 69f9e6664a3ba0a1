@file:JvmName("TimberExtensionsKt")

package com.dorroria.ondaceroradio.data.extension

import timber.log.Timber

/**
 * Logs with an empty message and method name, so the text is "<class> : ".
 */
fun Any.logError(throwable: Throwable?) {
    if (throwable != null) {
        Timber.e(throwable, formatLogMessage(getClassName(), "", ""))
    } else {
        Timber.e(formatLogMessage(getClassName(), "", ""))
    }
}

fun Any.logErrorWithMessage(
    throwable: Throwable?,
    message: String? = null,
    methodName: String? = null
) {
    // A null message or method name is interpolated as the literal "null", e.g. "Foo null: null".
    if (throwable != null) {
        Timber.e(throwable, formatLogMessage(getClassName(), message, methodName))
    } else {
        Timber.e(formatLogMessage(getClassName(), message, methodName))
    }
}

/**
 * The form of [logErrorWithMessage] the callers use, the message and method name being optional.
 */
fun Any.logErrorWithOptionalMessage(
    exception: Throwable?,
    message: String? = null,
    methodName: String? = null
) = logErrorWithMessage(exception, message, methodName)

/**
 * Logs an error of a stream, as [logError] does.
 */
fun Any.timberError(throwable: Throwable) = logError(throwable)

/**
 * canonicalName is null for local and anonymous classes, so simpleName is used instead.
 */
private fun Any.getClassName(): String {
    return this::class.java.canonicalName ?: this::class.java.simpleName
}

private fun formatLogMessage(className: String, message: String?, methodName: String?): String {
    return "$className $message: $methodName"
}

/**
 * [logError] in the form some callers use, the logging object first.
 */
@JvmName("logErrorOf")
fun logError(source: Any, throwable: Throwable?) = source.logError(throwable)

/**
 * The extensions in the form some callers name them, the source first.
 */
object TimberExtensions {
    fun logError(source: Any, throwable: Throwable?) = source.logError(throwable)

    fun logErrorWithOptionalMessage(source: Any, exception: Throwable?, message: String? = null) =
        source.logErrorWithOptionalMessage(exception, message)
}
