/*
 * Captures the launch manager's current page metrics on start; on stop it tracks that page unless
 * the manager already did, then updates the manager's flags.
 */
package com.dorroria.europafmradio.metrics.launch.lifecycle

import androidx.lifecycle.ViewModel
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.metrics.launch.lifecycle.LaunchLifecyclePresenter

class LaunchLifecyclePresenterImpl(val launchMgr: EuropaFMLaunchMgr) : ViewModel(), LaunchLifecyclePresenter {

    var radioPageMetrics: RadioPageMetrics? = null

    override fun onStart() {
        radioPageMetrics = launchMgr.currentPageMetrics
    }

    override fun onStop() {
        radioPageMetrics?.let { metrics ->
            if (!launchMgr.tracked) {
                launchMgr.trackPage(metrics)
            }
        }
        // Order matters: tracked is copied into skipNextTrack before being reset to false.
        launchMgr.skipNextTrack = launchMgr.tracked
        launchMgr.tracked = false
    }
}
