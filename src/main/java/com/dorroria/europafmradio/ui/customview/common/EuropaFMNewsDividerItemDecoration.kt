/*
 * Draws a divider over a RecyclerView under every attached child, including the last one. Each
 * divider is inset by margin_16 inside the RecyclerView's horizontal padding.
 */
package com.dorroria.europafmradio.ui.customview.common

import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R

class EuropaFMNewsDividerItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerHorizontal = AppCompatResources.getDrawable(parent.context, R.drawable.bg_divider)

        dividerHorizontal?.let { divider ->
            c.save()
            parent.children.forEach { view ->
                val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                with(divider) {
                    setBounds(
                            parent.paddingLeft + parent.context.resources.getDimensionPixelSize(R.dimen.margin_16),
                            top,
                            parent.width - parent.paddingRight - parent.context.resources.getDimensionPixelSize(R.dimen.margin_16),
                            top + intrinsicHeight)
                    draw(c)
                }
            }
            c.restore()
        }
    }
}
