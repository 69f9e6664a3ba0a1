/*
 * String helpers for URL slugs, a "no aplica" check and crop suffixes on image URLs.
 */
package com.dorroria.shared.extension

import java.text.Normalizer
import java.util.Locale

/**
 * Example: "Hoy + Café" becomes "Hoy mas Café", then "hoy mas cafe", then "hoy-mas-cafe"; only
 * plain spaces become hyphens, other whitespace stays.
 */
fun String.toSlug(): String {
    return replace("+", "mas")
        .lowercase(Locale.getDefault())
        .let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("[\\p{InCombiningDiacriticalMarks}\\p{Sk}+]".toRegex(), "")
        }
        .replace("[^a-zA-Z0-9\\s]".toRegex(), "").replace(" ", "-")
}

/**
 * Only the exact lowercase text "no aplica" fails; null passes.
 */
fun String?.isApplicable(): Boolean = this != "no aplica"

fun String.appendCropSuffix(cropType: Crop): String {
    // Only non-empty strings with a slash or underscore get the suffix, e.g. "img/a_" with
    // CROP_SQUARE_150 gives "img/a_29.jpg"; others come back unchanged.
    return if (this.isNotEmpty() && (this.contains("/") || this.contains("_"))) {
        "$this${cropType.extension}"
    } else {
        this
    }
}

/**
 * [appendCropSuffix] under the name the home screen calls it.
 */
fun String.toCroppedUrl(cropType: Crop): String = appendCropSuffix(cropType)
