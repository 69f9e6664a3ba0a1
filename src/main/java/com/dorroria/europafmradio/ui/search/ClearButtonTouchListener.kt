/*
 * Touch listener that empties an EditText when a finger lifts at or beyond the left edge of its
 * right-hand compound drawable.
 */
package com.dorroria.europafmradio.ui.search

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Clears the text when the right-hand compound drawable is tapped.
 */
class ClearButtonTouchListener(
        private val editText: EditText) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            // Index 2 is the right slot in the left, top, right, bottom order that
            // compoundDrawables returns.
            val defaultIndex = 2
            if (it.action == MotionEvent.ACTION_UP) {
                editText.compoundDrawables[defaultIndex]?.let {
                    if (it.bounds != null && event.rawX >= (editText.right - it.bounds.width())) {
                        editText.setText("")
                    }
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false
    }


}
