/*
 * Draws one circle centred on the view's shorter side, with the radius reduced by the inset so a
 * stroke stays inside the bounds. Each view starts invisible.
 */
package com.dorroria.europafmradio.ui.customview.ripplebackground

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class RippleView(
    context: Context,
    val paint: Paint?,
    val inset: Float
) : View(context) {

    init { visibility = INVISIBLE }

    override fun onDraw(canvas: Canvas) {
        val radius: Float = width.coerceAtMost(height) / 2f

        paint?.let { canvas.drawCircle(radius, radius, radius - inset, it) }
    }
}
