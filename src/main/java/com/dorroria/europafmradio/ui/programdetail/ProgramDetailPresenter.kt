/*
 * Declares the program detail screen's contract: a loader that publishes into programLiveData,
 * plus tracking calls. onContactClicked defaults to trackContactView.
 */
package com.dorroria.europafmradio.ui.programdetail

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ProgramVO

interface ProgramDetailPresenter {
    val programLiveData: MutableLiveData<ProgramVO>

    fun loadProgramDetail(programDetailUrl: String, isOnScreenCall: Boolean?)

    fun trackSectionView(programSection: String)

    fun trackContactView()
    fun onContactClicked() = trackContactView()

    fun trackProgramView()

    fun trackEvent46()

    fun checkProgramDescription(completion: (Boolean) -> Unit)
}
