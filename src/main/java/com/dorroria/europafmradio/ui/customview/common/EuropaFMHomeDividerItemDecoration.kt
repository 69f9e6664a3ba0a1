/*
 * Draws a horizontal divider on top of a RecyclerView's rows, under each attached child. It skips
 * the rows bound to adapter positions 0, 1 and 2, and it skips the last attached child. The
 * drawable is loaded again on every draw pass, and nothing is drawn if it resolves to null.
 */
package com.dorroria.europafmradio.ui.customview.common

import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R

class EuropaFMHomeDividerItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerHorizontal = AppCompatResources.getDrawable(parent.context, R.drawable.bg_divider)

        dividerHorizontal?.let { divider ->
            c.save()
            parent.children.forEachIndexed { index, view ->
                if (parent.findViewHolderForAdapterPosition(0)?.itemView != view &&
                    parent.findViewHolderForAdapterPosition(1)?.itemView != view &&
                    parent.findViewHolderForAdapterPosition(2)?.itemView != view &&
                    index != parent.childCount -1) {
                    val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    with(divider) {
                        // The divider is inset by margin_16 inside the padding on both sides and
                        // is intrinsicHeight tall.
                        setBounds(
                                parent.paddingLeft + parent.context.resources.getDimensionPixelSize(R.dimen.margin_16),
                                top,
                                parent.width - parent.paddingRight - parent.context.resources.getDimensionPixelSize(R.dimen.margin_16),
                                top + intrinsicHeight)
                        draw(c)
                    }
                }
            }
            c.restore()
        }
    }
}
