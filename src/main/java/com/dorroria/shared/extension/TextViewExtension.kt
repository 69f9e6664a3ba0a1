/*
 * TextView helpers: one bolds the first occurrence of a word in the current text, the other tints
 * all four compound drawables with a colour resource.
 */
package com.dorroria.shared.extension

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.boldSpecialWord(specialWord: String) {
    val startIndex = text.toString().indexOf(specialWord)
    // Only the first match is bolded; with no match the text is left as it is.
    if (startIndex != -1) {
        val endIndex = startIndex + specialWord.length

        // The span goes on a plain copy of the text, so spans already on it are dropped.
        val spannableString = SpannableString(text.toString())
        val boldSpan = StyleSpan(Typeface.BOLD)

        spannableString.setSpan(boldSpan, startIndex, endIndex, 0)
        text = spannableString
    }
}

fun TextView.tintCompoundDrawables(@ColorRes color: Int) {
    // Empty drawable slots are null and skipped; SRC_IN keeps each drawable's shape but replaces
    // its colour.
    compoundDrawables.forEach { drawable ->
        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }
}
