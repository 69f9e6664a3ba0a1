/*
 * Moves setup from station selection to the startup audio step when invoked, using the fragment's
 * activity-shared presenter.
 */
package com.dorroria.europafmradio.ui.initialconfig.stationselector

import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl

class SelectLaterStationCallback(
    private val fragment: InitialConfigStationSelectorFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.initialConfigPresenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STARTUP_AUDIO_CONFIG)
    }
}
