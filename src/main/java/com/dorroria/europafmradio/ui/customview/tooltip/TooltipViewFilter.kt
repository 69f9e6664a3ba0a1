/*
 * Predicate that is true only for TooltipView instances.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import android.view.View

internal object TooltipViewFilter : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        return view is TooltipView
    }
}
