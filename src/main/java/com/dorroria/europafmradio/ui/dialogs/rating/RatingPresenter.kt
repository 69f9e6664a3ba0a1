package com.dorroria.europafmradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.RatingEventVO

interface RatingPresenter {

    val ratingStatus: MutableLiveData<Int>
    val ratingResult: MutableLiveData<String>

    /**
     * ratingId may be null when saving an event but is required by both update methods. completion
     * is optional.
     */
    fun saveRatingEvent(ratingId: Long?, ratingEvent: RatingEventVO, completion: (() -> Unit)?)
    fun updateRatingSent(ratingId: Long, ratingSent: Boolean, timestamp: Long?)
    fun updateRatingDismissed(ratingId: Long, ratingDismissed: Boolean, timestamp: Long?)
}
