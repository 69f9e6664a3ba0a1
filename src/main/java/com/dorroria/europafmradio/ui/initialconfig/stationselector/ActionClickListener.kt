package com.dorroria.europafmradio.ui.initialconfig.stationselector

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import com.dorroria.europafmradio.databinding.FragmentInitialStationSelectionConfigBinding
import com.dorroria.europafmradio.extension.share
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.StationVO
import io.didomi.sdk.A8
import io.didomi.sdk.B7
import io.didomi.sdk.C7
import io.didomi.sdk.E8
import io.didomi.sdk.F8
import io.didomi.sdk.L8
import io.didomi.sdk.M4
import io.didomi.sdk.a2
import io.didomi.sdk.g4
import io.didomi.sdk.h4
import io.didomi.sdk.k4
import io.didomi.sdk.q7
import io.didomi.sdk.r4
import io.didomi.sdk.t5
import io.didomi.sdk.u4
import io.didomi.sdk.purpose.common.model.PurposeCategory

// Shared click handler; type selects the action and how the three arguments are read.
class ActionClickListener(
    private val first: Any,
    private val type: Int,
    private val second: Any,
    private val third: Any
) : View.OnClickListener {
    /**
     * Each branch casts its arguments. If the type does not match the arguments it was built with,
     * a ClassCastException is thrown at click time.
     */
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                first as FragmentInitialStationSelectionConfigBinding
                second as InitialConfigStationSelectorFragment
                third as StationVO

                // Disabled before the selection starts, so further taps do nothing while the
                // request is pending.
                first.selectLaterButton.isEnabled = false
                second.initialConfigPresenter.selectStation(third, SelectLaterStationCallback(second))
            }
            1 -> {
                // In type 1, first shares, second is the text passed to share, and third supplies
                // the section name.
                first as SectionDetailActivity
                second as String
                third as ProgramSectionVO

                first.share(
                    second,
                    third.name
                )

                first.presenter.onShared()
            }
            // Types 2 to 8 pass the three cast arguments and the clicked view unchanged to the
            // matching static handler. The else branch takes every type above 7.
            2 -> C7.c(first as a2, second as B7.i_2, third as q7.a_2, v)
            3 -> E8.e(first as F8, second as A8.a_2, third as E8, v)
            4 -> L8.e(first as L8, second as E8.a_2, third as A8.c, v)
            5 -> g4.e(first as M4, second as u4, third as g4, v)
            6 -> h4.c(first as AppCompatButton, second as h4, third as r4.a_2, v)
            7 -> k4.x(first as k4, second as PurposeCategory, third as Button, v)
            else -> t5.u(first as t5, second as PurposeCategory, third as Button, v)
        }
    }
}
