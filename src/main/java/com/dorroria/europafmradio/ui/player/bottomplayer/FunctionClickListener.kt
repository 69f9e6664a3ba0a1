/*
 * Click listener that runs a supplied lambda when built with mode 0; with any other mode, taps do
 * nothing.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import android.view.View

class FunctionClickListener(
    private val onClick: () -> Unit,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Mode 0 runs the lambda directly.
        when (mode) {
            0 ->
                onClick.invoke()
        }
    }
}
