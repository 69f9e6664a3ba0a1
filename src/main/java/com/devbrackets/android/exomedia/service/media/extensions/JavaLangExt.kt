package com.devbrackets.android.exomedia.service.media.extensions

import android.net.Uri
import java.util.Locale

/**
 * Two nulls compare equal; null against a non-null string is false. Lower-casing uses the device's
 * default locale.
 */
fun String?.equalsIgnoreCase(other: String?): Boolean =
    if (this != null && other != null) {
        // Compares the lower-cased forms of both strings
        this.lowercase(Locale.getDefault()).equals(other.lowercase(Locale.getDefault()))
    } else {
        this == other
    }

/**
 * A null string gives Uri.EMPTY rather than null.
 */
val String?.asUri: Uri
    get() = this?.let { Uri.parse(it) } ?: Uri.EMPTY

/**
 * The URI as logs show it: without its query, which may carry tokens.
 */
fun String?.uriForLog(): String = this?.substringBefore('?') ?: "null"
