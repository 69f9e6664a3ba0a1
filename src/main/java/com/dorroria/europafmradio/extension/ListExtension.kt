/*
 * Turns a list of strings into one readable phrase using localized separator and conjunction
 * strings.
 */
package com.dorroria.europafmradio.extension

import android.content.Context
import com.dorroria.europafmradio.R

/**
 * For example [a, b, c] gives "a<separator> b <conjunction> c"; a single item comes back alone and
 * an empty list gives "".
 */
internal fun List<String>.formatListWithConjunction(context: Context): String {
    var result = ""

    forEachIndexed { index, item ->
        when (index) {
            0 -> result += item
            size - 1 -> result += " ${context.resources.getString(R.string.listing_conjunction)} $item"
            else -> result += "${context.resources.getString(R.string.listing_separator)} $item"
        }
    }

    return result
}

internal fun Context.formatListWithConjunction(stringList: List<String>) = stringList.formatListWithConjunction(this)
