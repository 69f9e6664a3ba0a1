/*
 * Turns the end of a reactive operation into a follow-up callback. run() either logs that a rating
 * event was saved and then calls the optional completion, or calls the completion only while the
 * initial-config presenter has not shown its config.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.shared.entity.RatingEventVO
import io.reactivex.functions.Action
import timber.log.Timber

class CompletionAction(
        private val target: Any,
        private val completion: (() -> Unit)?,
        private val action: Int
) : Action {

    override fun run() {
        // target must be a RatingEventVO when action is 0 and an InitialConfigPresenterImpl
        // otherwise; any other type throws ClassCastException.
        when (action) {
            0 -> {(
                (target as RatingEventVO)
                    .apply { Timber.d("RatingPresenter - ${ratingEvent.name} saved in DB") })
                    .run { completion?.invoke() }
            }
            else -> {
                (target as InitialConfigPresenterImpl)
                    .apply {
                        if(!configShown) {
                            completion!!.invoke()
                        }
                    }
            }
        }
    }
}
