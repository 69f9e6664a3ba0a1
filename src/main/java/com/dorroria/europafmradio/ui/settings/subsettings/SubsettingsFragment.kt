/*
 * Shows a list of sub-settings in a RecyclerView and keeps each row's enabled flag in step with
 * several LiveData sources. The view binding lives only between onCreateView and onDestroyView, so
 * every observer reaches the adapter through the nullable binding. The settings and signal
 * presenters are owned by the host activity, so their state is shared with other screens of that
 * activity. The settings presenter's toggle list replaces the adapter items, while the signal and
 * audio observers change single rows by category. Setting changes are passed on to the signal
 * presenter, and the signal is stopped and refreshed once all observers are attached.
 */
package com.dorroria.europafmradio.ui.settings.subsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.databinding.FragmentSubsettingsBinding
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.settings.SettingsPresenter
import com.dorroria.europafmradio.ui.settings.SettingsPresenterImpl
import com.dorroria.europafmradio.ui.settings.subsettings.adapter.SubSettingsAdapter
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.utils.OblazoManager
import com.oblazo.android.Oblazo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SubsettingsFragment : Fragment() {
    /**
     * Nullable because the fragment can outlive its view; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var binding: FragmentSubsettingsBinding? = null
    private val audioServiceManager: AudioServiceManager by inject()
    /**
     * activityViewModel returns the instance scoped to the host activity, not one private to this
     * fragment.
     */
    private val settingsPresenter: SettingsPresenter by activityViewModel<SettingsPresenterImpl>()
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    private val oblazoManager: OblazoManager by inject()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentSubsettingsBinding.inflate(
            inflater,
            container,
            false
        )
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this argument no screen name is tracked, but the list still loads.
        val name = arguments?.getString("ARG_SELECTED_SETTINGS_NAME")
        name?.let {
            settingsPresenter.trackScreenName(it)
        }

        binding?.recyclerView?.adapter = SubSettingsAdapter(settingsPresenter)

        settingsPresenter.toggleState.observe(viewLifecycleOwner) { list ->
            (binding?.recyclerView?.adapter as? SubSettingsAdapter)?.let {
                // Assigns a whole new list, so the later row patches apply to whichever list is
                // current when their source emits.
                it.items = list
                it.notifyDataSetChanged()
            }
        }

        // Enables or disables push notifications on the device
        settingsPresenter.errorState.observe(viewLifecycleOwner) { isError ->
            if (isError == true) {
                // Only a value of true enables notifications; false or null takes the disable
                // branch.
                activity?.let { oblazoManager.enableDeviceNotifications(it) }
            } else {
                activity?.let {
                    Oblazo.deviceDisable(it, oblazoManager.generateNotificationOblazoDeviceCallback(it))
                }
            }
        }

        signalPresenter.liveDataState.observe(viewLifecycleOwner) {
            (binding?.recyclerView?.adapter as? SubSettingsAdapter)?.let { adapter ->
                adapter.items.firstOrNull { it.category == SettingsEnum.WIFI_PLAY }?.enabled = it == true
                adapter.notifyDataSetChanged()
            }
        }

        signalPresenter.signalVisibleLiveData.observe(viewLifecycleOwner) {
            (binding?.recyclerView?.adapter as? SubSettingsAdapter)?.let { adapter ->
                adapter.items.firstOrNull { it.category == SettingsEnum.AUTO_PLAY }?.enabled =
                    it.first == true
                adapter.notifyDataSetChanged()
            }
        }

        audioServiceManager.unusedLiveData.observe(viewLifecycleOwner) {
            (binding?.recyclerView?.adapter as? SubSettingsAdapter)?.let { adapter ->
                adapter.items.firstOrNull { it.category == SettingsEnum.WIFI_PLAY }?.enabled = it
                adapter.notifyDataSetChanged()
            }
        }

        settingsPresenter.settingsState.observe(viewLifecycleOwner) {
            signalPresenter.setSignalOn(it)
        }

        // Runs after every observer is registered, so changes caused by the stop and refresh reach
        // the list.
        signalPresenter.stopSignal()
        signalPresenter.refreshSignal()

    }
}
