/*
 * Scales the drawable so it covers the padded view area and crops the overflow, with the kept
 * window placed by two focus fractions (0.5 centres it). All the work happens in onSizeChanged: it
 * picks a scale, works out which part of the drawable stays visible, and maps that rectangle onto
 * the view through the image matrix.
 */
package com.dorroria.europafmradio.ui.customview.home

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CroppedImageView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    private val horizontalFocus: Float = 0.5f
    private val verticalFocus: Float = 0.5f

    /**
     * The image matrix only takes effect under the MATRIX scale type.
     */
    init { scaleType = ScaleType.MATRIX }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val matrix = imageMatrix
        val scale: Float

        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val currentDrawable = drawable
        val drawableWidth = currentDrawable?.intrinsicWidth ?: 0
        val drawableHeight = currentDrawable?.intrinsicHeight ?: 0

        // The cross-multiplied sizes pick the axis that must fill. For example, a 200x100 drawable
        // in a 100x100 view gives 20000 > 10000, so scale = 100/100 = 1. The height fills, 100 of
        // the 200 px width stay visible, and dx = (200-100)*0.5 = 50.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) scale = viewHeight.toFloat() / drawableHeight.toFloat()
        else scale = viewWidth.toFloat() / drawableWidth.toFloat()

        val drawableVisibleWidth = viewWidth / scale
        val drawableVisibleHeight = viewHeight / scale

        val dx = (drawableWidth - drawableVisibleWidth) * horizontalFocus
        val dy = (drawableHeight - drawableVisibleHeight) * verticalFocus

        val drawableVisibleRect = RectF(dx, dy, drawableVisibleWidth + dx, drawableVisibleHeight + dy)
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())

        matrix.setRectToRect(drawableVisibleRect, viewRect, Matrix.ScaleToFit.FILL)
        imageMatrix = matrix
    }
}
