/*
 * Folds text for comparison: NFD decomposition, combining accent marks removed, then trimmed and
 * lowercased, so " Café" becomes "cafe".
 */
package com.dorroria.shared.extension

import java.text.Normalizer
import java.util.Locale

val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

fun CharSequence.stripDiacritics() =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(diacriticsRegex, "").trim()
        .lowercase(Locale.getDefault())
