/*
 * Wraps one of two deferred UI jobs for a fragment as a Runnable, and the public constructor used
 * decides which job it is. run reads the fragment's presenters, binding and tooltip manager when
 * it executes, not when the task is built, so it sees the fragment's state at that moment.
 */
package com.dorroria.europafmradio.ui.player.live

import android.view.ViewGroup
import com.dorroria.europafmradio.extension.loadAdRequest
import com.dorroria.europafmradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Deferred UI work for [LiveFullPlayerFragment]: mode 0 loads the standalone ad,
 * any other mode shows the screen's tooltips.
 */
class LiveFullPlayerUiTask private constructor(
    private val mode: Int,
    private val fragment: LiveFullPlayerFragment,
    private val payload: Any
) : Runnable {

    /**
     * Mode 1 sends run into the tooltip branch, which casts the payload back to TooltipScreenVO.
     */
    constructor(fragment: LiveFullPlayerFragment, tooltipSchedule: TooltipScreenVO) : this(1, fragment, tooltipSchedule)

    /**
     * Mode 0 goes with the AdManagerAdView payload, and the private constructor keeps callers from
     * pairing a mode with the wrong payload type.
     */
    constructor(admanagerAdView: AdManagerAdView, fragment: LiveFullPlayerFragment) : this(0, fragment, admanagerAdView)

    override fun run() {
        when (mode) {
            0 -> {
                val adView = payload as AdManagerAdView
                val adSizes = adView.adSizes

                // Nothing is requested when the view has no ad sizes set. radioName can still be
                // null if the signal has not been loaded yet.
                if (adSizes != null) {
                    adView.loadAdRequest(
                        AdTypeEnum.STANDALONE,
                        adSizes,
                        "https://www.radio.example/directo/",
                        radioName = fragment.signalPresenter.signalLiveData.value?.name,
                        pageType = fragment.audioServiceManager.pageType.pageName
                    )
                }
            }
            else -> {
                val tooltipScreen = payload as TooltipScreenVO
                val fragmentBinding = fragment.binding
                // A null binding leaves no views to anchor tooltips on, so nothing is shown in
                // that case.
                if (fragmentBinding != null) {
                    val tooltipManager = fragment.tooltipManager
                    // The manager gets the root view and both target views here, before
                    // startTooltips is called below.
                    tooltipManager.initializeManager2(
                        fragment.activity,
                        fragment.tooltipPresenter,
                        fragmentBinding.root as ViewGroup,
                        tooltipScreen,
                        listOf(fragmentBinding.firstTooltipTarget, fragmentBinding.secondTooltipTarget)
                    )
                    tooltipManager.startTooltips(fragment.tooltipPresenter)
                }
            }
        }
    }
}
