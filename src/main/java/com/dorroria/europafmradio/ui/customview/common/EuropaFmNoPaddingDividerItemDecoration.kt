/*
 * Draws a divider over a RecyclerView under each attached child except the last, spanning the full
 * width inside the RecyclerView's padding with no extra inset. The drawable is picked once at
 * construction: style false gives bg_divider, otherwise alternative chooses faded_end over
 * faded_center. A null drawable means nothing is drawn.
 */
package com.dorroria.europafmradio.ui.customview.common

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R

class EuropaFmNoPaddingDividerItemDecoration(context: Context,
                                             style: Boolean,
                                             alternative: Boolean) : RecyclerView.ItemDecoration() {

    private val divider = if (!style) AppCompatResources.getDrawable(context, R.drawable.bg_divider)
    else if (alternative) AppCompatResources.getDrawable(context, R.drawable.bg_divider_faded_end)
    else AppCompatResources.getDrawable(context, R.drawable.bg_divider_faded_center)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let { divider ->
            c.save()
            parent.children.forEachIndexed { index, view ->
                if (index != parent.childCount -1) {
                    // A child with bottom 200 and no bottom margin gets a divider from 200 to 200
                    // plus intrinsicHeight.
                    val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    with(divider) {
                        setBounds(
                                parent.paddingLeft,
                                top,
                                parent.width - parent.paddingRight,
                                top + intrinsicHeight)
                        draw(c)
                    }
                }
            }
            c.restore()
        }
    }
}
