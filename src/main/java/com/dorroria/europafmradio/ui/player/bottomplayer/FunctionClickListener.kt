package com.dorroria.europafmradio.ui.player.bottomplayer

import android.view.View
import io.didomi.sdk.I8

class FunctionClickListener(
    private val onClick: () -> Unit,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Mode 0 runs the lambda directly; any other mode passes it and the view to I8.c.
        when (mode) {
            0 ->
                onClick.invoke()
            else ->
                I8.c(onClick, v)
        }
    }
}
