/*
 * Declares what a rating presenter exposes: two observable boolean states, saving a rating event
 * with an optional callback, and two dialog checks. The update methods have default bodies that
 * forward to those checks.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.RatingEventVO

interface RatingPresenter {

    val ratingStatus: MutableLiveData<Boolean>
    val ratingResult: MutableLiveData<Boolean>

    fun saveRatingEvent(ratingId: Long?, ratingEvent: RatingEventVO, completion: (() -> Unit)?)
    fun checkShowRatingDialogOnDemand(lastRequest: Long, hasForceReview: Boolean, lastDialogDismissed: Long?)
    fun checkShowRatingDialogHome(lastRequest: Long, hasForceReview: Boolean, lastDialogDismissed: Long?)
    /**
     * The default passes ratingId as lastRequest, ratingSent as hasForceReview and timestamp as
     * lastDialogDismissed.
     */
    fun updateRatingSent(ratingId: Long, ratingSent: Boolean, timestamp: Long?) = checkShowRatingDialogOnDemand(ratingId, ratingSent, timestamp)
    fun updateRatingDismissed(ratingId: Long, ratingDismissed: Boolean, timestamp: Long?) = checkShowRatingDialogHome(ratingId, ratingDismissed, timestamp)
}
