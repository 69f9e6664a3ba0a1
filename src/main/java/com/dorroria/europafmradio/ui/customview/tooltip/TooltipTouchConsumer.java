/*
 * Returning true marks each event as handled, so views beneath the tooltip receive none. The
 * INITIAL_INDEX read does not affect the result.
 */
package com.dorroria.europafmradio.ui.customview.tooltip;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event
public final class TooltipTouchConsumer implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int initialIndex = TooltipView.INITIAL_INDEX;
        return true;
    }
}
