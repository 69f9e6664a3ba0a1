/*
 * Draws a divider over a RecyclerView under each attached child except the last. The drawable is
 * chosen once in the constructor: style false gives bg_divider, and style true picks faded_end
 * when alternative is set, otherwise faded_center. skipPenultimate also leaves out the divider
 * under the second-to-last child.
 */
package com.dorroria.europafmradio.ui.customview.common

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R

class EuropaFmDividerItemDecoration(context: Context, style: Boolean, private val skipPenultimate: Boolean, alternative: Boolean) : RecyclerView.ItemDecoration() {

    private val divider = if (!style) AppCompatResources.getDrawable(context, R.drawable.bg_divider)
    else if (alternative) AppCompatResources.getDrawable(context, R.drawable.bg_divider_faded_end)
    else AppCompatResources.getDrawable(context, R.drawable.bg_divider_faded_center)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let { divider ->
            c.save()
            parent.children.forEachIndexed { index, view ->
                if (index != parent.childCount -1) {
                    val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    // The inset is margin_8 on each side, added inside the RecyclerView's padding.
                    val horizontalPadding = parent.context.resources.getDimensionPixelSize(R.dimen.margin_8) * 2
                    with(divider) {
                        setBounds(
                                parent.paddingLeft + horizontalPadding,
                                top,
                                parent.width - parent.paddingRight - horizontalPadding,
                                top + intrinsicHeight)
                    }
                    // Bounds are set even when drawing is skipped. With five children and
                    // skipPenultimate set, dividers appear only under indexes 0, 1 and 2: index 3
                    // is skipped here and index 4 is last.
                    if (!skipPenultimate || index != parent.childCount -2) {
                        divider.draw(c)
                    }
                }
            }
            c.restore()
        }
    }
}
