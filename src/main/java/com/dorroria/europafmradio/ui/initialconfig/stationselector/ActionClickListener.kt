/*
 * Routes a view click to one of two actions picked by an integer code. Code 0 starts choosing a
 * station from the initial-config fragment. Code 1 shares a program section from the
 * section-detail screen and tells that screen's presenter about the share. Any other code does
 * nothing.
 */
package com.dorroria.europafmradio.ui.initialconfig.stationselector

import android.view.View
import com.dorroria.europafmradio.databinding.FragmentInitialStationSelectionConfigBinding
import com.dorroria.europafmradio.extension.share
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.StationVO

// Shared click handler; type selects the action and how the three arguments are read.
class ActionClickListener(
    private val first: Any,
    private val type: Int,
    private val second: Any,
    private val third: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The `as` lines smart-cast the arguments for the rest of each branch. If the caller
        // passes other types for that code, the click throws ClassCastException.
        when(type) {
            0 -> {
                first as FragmentInitialStationSelectionConfigBinding
                second as InitialConfigStationSelectorFragment
                third as StationVO

                // This runs before selectStation, so the button can't be pressed again while the
                // request is under way.
                first.selectLaterButton.isEnabled = false
                second.initialConfigPresenter.selectStation(third, SelectLaterStationCallback(second))
            }
            1 -> {
                first as SectionDetailActivity
                second as String
                third as ProgramSectionVO

                first.share(
                    second,
                    third.name
                )

                first.presenter.onShared()
            }
        }
    }
}
