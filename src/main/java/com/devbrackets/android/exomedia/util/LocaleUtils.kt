/*
 * Holds a Spanish-language, Spain-region Locale that Java callers read as a static field.
 */
package com.devbrackets.android.exomedia.util

import java.util.Locale

object LocaleUtils {
    @JvmField
    val spain: Locale = Locale("es", "ES")
}
