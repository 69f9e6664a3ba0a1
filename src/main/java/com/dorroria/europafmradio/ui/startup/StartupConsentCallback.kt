/*
 * Didomi callback that, when called, tells the presenter's launch manager that consent was not
 * granted.
 */
package com.dorroria.europafmradio.ui.startup

import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class StartupConsentCallback(val presenter: StartupPresenterImpl) : DidomiCallable {

    override fun call() {
        this.presenter.launchMgr.setConsent(isGranted = false)
    }
}
