/*
 * Sets a view's click listener, or clears it when given null.
 */
package com.dorroria.shared.extension

import android.view.View

var clickCount: Int = 0

fun View.setClickListener(listener: ((View) -> Unit)?) {
    listener?.let {
        setOnClickListener { listener(this) }
    } ?: setOnClickListener(null)
}
