/*
 * Hosts the first-run setup steps in one activity and shows a fragment for each: notifications,
 * station and startup audio. The presenter's navigationState drives every swap, and the observer
 * replaces the container's fragment whenever that state changes. After recreation the retained
 * presenter's LiveData hands its last state to the new observer, which shows a fresh fragment for
 * that step.
 */
package com.dorroria.europafmradio.ui.initialconfig

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityInitialConfigBinding
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.initialconfig.notificationconfig.InitialConfigNotificationsFragment
import com.dorroria.europafmradio.ui.initialconfig.startupaudio.InitialConfigStartUpAudioFragment
import com.dorroria.europafmradio.ui.initialconfig.stationselector.InitialConfigStationSelectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class InitialConfigActivity: EuropaFmBaseActivity() {

    companion object {
        const val START_INDEX = 0
    }
    /**
     * Koin's viewModel delegate scopes the presenter to this activity's ViewModelStore, so it and
     * its navigationState survive configuration changes.
     */
    private val presenter: InitialConfigPresenter by viewModel<InitialConfigPresenterImpl>()
    private var currentFragment: Fragment? = null

    /**
     * Left empty because onCreate inflates and sets the content itself.
     */
    override fun setupContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInitialConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // The observer is tied to this activity's lifecycle. Only a fresh start requests the
        // notifications step.
        presenter.navigationState.observe(this, Observer {
            // The when has no else branch, so a value with no branch here leaves the current step
            // on screen.
            when(it) {
                InitialConfigPresenterImpl.InitialConfigNavigationEnum.NOTIFICATIONS_CONFIG ->
                    showFragment(InitialConfigNotificationsFragment())
                InitialConfigPresenterImpl.InitialConfigNavigationEnum.STATION_CONFIG ->
                    showFragment(InitialConfigStationSelectorFragment())
                InitialConfigPresenterImpl.InitialConfigNavigationEnum.STARTUP_AUDIO_CONFIG ->
                    showFragment(InitialConfigStartUpAudioFragment())
            }
        })
        // navigate to initial fragment
        if (savedInstanceState == null) presenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.NOTIFICATIONS_CONFIG)
    }

    // Swaps the displayed configuration step on the UI thread
    private fun showFragment(fragment: Fragment) {
        runOnUiThread {
            currentFragment = fragment
            // replace removes whatever is in fragmentContainer, and no back stack entry is added,
            // so Back leaves the activity instead of returning to the previous step.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
        }
    }
}
