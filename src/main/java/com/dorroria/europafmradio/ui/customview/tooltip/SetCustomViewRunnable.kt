package com.dorroria.europafmradio.ui.customview.tooltip

import android.graphics.Rect
import androidx.room.d
import com.dorroria.europafmradio.databinding.CustomviewTooltipBinding

/**
 * Places the tooltip card above or below its target and fades it in: the tooltip branch (3) of the
 * merged runnable androidx.room.d.
 */
class SetCustomViewRunnable(tooltipView: TooltipView, viewCoordinates: Rect, binding: CustomviewTooltipBinding) :
    Runnable by d(tooltipView, 3, viewCoordinates, binding)
