/*
 * Draws a dimmed overlay with a transparent hole. setHoleViewCoordinates stores the hole rect and
 * invalidates. onDraw then rebuilds an alpha mask filled with the overlay color and clears the
 * hole from it, as a circle when the rect is square and a rectangle otherwise.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.R

class TooltipShadowView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * CLEAR zeroes every pixel it covers, so the white color has no effect.
     */
    private val clearPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var holeCoordinates: Rect? = null

    init {
        // A FrameLayout skips onDraw by default. Without this the overlay would never be drawn.
        setWillNotDraw(false)
        with(this) {
            // Software layer only on API 27, hardware layer on every other level.
            setLayerType(
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)
                View.LAYER_TYPE_SOFTWARE else LAYER_TYPE_HARDWARE, null
            )
        }
    }

    fun setHoleViewCoordinates(coordinates: Rect?) {
        holeCoordinates = coordinates
        invalidate()
    }

    fun getHoleViewCoordinates(): Rect? = holeCoordinates

    override fun onDraw(canvas: Canvas) {
        // ALPHA_8 keeps only the alpha channel of what is drawn. A bitmap of the view's size is
        // made and recycled on every draw.
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply {
            eraseColor(Color.TRANSPARENT)
        }
        val alphaMaskCanvas = Canvas(newBitmap)
        alphaMaskCanvas.drawColor(ContextCompat.getColor(context, R.color.SHO04))
        holeCoordinates?.let { coordinates ->
            val drawHoleAsCircle = coordinates.width() == coordinates.height()
            if (drawHoleAsCircle) {
                alphaMaskCanvas.drawCircle(
                    coordinates.centerX().toFloat(),
                    coordinates.centerY().toFloat(),
                    coordinates.width() / 2f,
                    clearPaint
                )
            } else {
                alphaMaskCanvas.drawRect(coordinates, clearPaint)
            }
        }
        // The mask is drawn at the origin, so hole coordinates are in this view's own coordinates.
        canvas.drawBitmap(newBitmap, 0f, 0f, null)
        newBitmap.recycle()
    }
}
