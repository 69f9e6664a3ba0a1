/*
 * Gives a TextView dashed underlines and taller lines. chooseHeight adds padding above and below
 * each line's font metrics. drawBackground then strokes one horizontal dashed line per layout
 * line, placed padding above the line bottom and shifted by offsetY. The line positions come from
 * textView.layout, not from the bounds the span is given.
 */
package com.dorroria.europafmradio.ui.customview.spannedText

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.LineBackgroundSpan
import android.text.style.LineHeightSpan
import android.widget.TextView

class CustomSpannedDashText(
    private val textView: TextView,
    backgroundColor: Int,
    private val offsetY: Float,
    private val padding: Float,
    strokeWidth: Float,
    dashSpace: Float
) : LineBackgroundSpan, LineHeightSpan {

    /**
     * The dash pattern uses dashSpace for both the dash and the gap, so dashSpace 4 gives 4px
     * dashes with 4px gaps. Strokes are drawn in backgroundColor.
     */
    private val paint = Paint().apply {
        color = backgroundColor
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashSpace, dashSpace), 0f)
        this.strokeWidth = strokeWidth
    }


    override fun drawBackground(
        canvas: Canvas,
        paintBackground: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        // Every call strokes all lines of the TextView's layout, ignoring the canvas bounds and
        // line number passed in.
        for (line in 0 until textView.lineCount) {
            val layout = textView.layout
            val path = Path().also {
                // Line y is lineBottom - padding + offsetY; for example bottom 60, padding 8 and
                // offsetY 2 give y = 54.
                it.moveTo(
                    layout.getLineLeft(line),
                    layout.getLineBottom(line) - padding + offsetY
                )
                it.lineTo(
                    layout.getLineRight(line),
                    layout.getLineBottom(line) - padding + offsetY
                )
            }
            canvas.drawPath(path, this.paint)

        }
    }

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fontMetrics: Paint.FontMetricsInt
    ) {
        with(fontMetrics) {
            // padding is truncated by toInt, so 7.9 adds 7. Each line grows by twice that, half
            // above and half below.
            ascent -= padding.toInt()
            top -= padding.toInt()
            descent += padding.toInt()
            bottom += padding.toInt()
        }
    }
}
