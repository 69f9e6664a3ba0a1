/*
 * Runs a caller's completion callback as an RxJava Action. Kinds 0 and 1 first log that all
 * tooltips were disabled or enabled, and every other kind, listed or not, only calls the callback.
 */
package com.dorroria.europafmradio.ui.dialogs.tooltip

import io.reactivex.functions.Action
import timber.log.Timber

class TooltipCompletionAction(private val completion: () -> Unit, private val kind: Int) : Action {

    override fun run() {
        when (kind){
            0 -> {
                Timber.tag("TooltipPresenter")
                Timber.d("All tooltips disabled")
                // Each branch calls completion exactly once, after any logging.
                completion()
            }
            1 -> {
                Timber.tag("TooltipPresenter")
                Timber.d("All tooltips enabled")
                completion()
            }
            2 -> {
                completion()
            }
            3 -> {
                completion()
            }
            4 -> {
                completion()
            }
            5 -> {
                completion()
            }
            else -> completion()
        }

    }
}
