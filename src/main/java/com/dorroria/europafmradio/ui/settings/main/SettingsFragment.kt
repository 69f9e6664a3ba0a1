/*
 * Shows the settings screen. It inflates a view binding, sets the signal indicator to unmuted and
 * red, and fills a RecyclerView with settings entries from a presenter. Both presenters are shared
 * with the hosting activity through Koin's activityViewModel, so their state lasts as long as the
 * activity, not just this view. The binding exists only between onCreateView and onDestroyView.
 */
package com.dorroria.europafmradio.ui.settings.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.databinding.FragmentSettingsBinding
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.settings.SettingsPresenter
import com.dorroria.europafmradio.ui.settings.SettingsPresenterImpl
import com.dorroria.europafmradio.ui.settings.main.adapter.SettingsAdapter
import com.dorroria.shared.di.modules.GlideRequests
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingsFragment : Fragment() {

    /**
     * Nullable so it can be cleared when the view is destroyed, because the fragment instance can
     * outlive its view tree.
     */
    private var binding: FragmentSettingsBinding? = null

    private val settingsPresenter: SettingsPresenter by activityViewModel<SettingsPresenterImpl>()
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment itself may stay
        // on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs every time the view is recreated, so coming back to this screen resets the
        // indicator to unmuted and red.
        signalPresenter.updateSignalState(isSignalMuted = false, isRedColor = true)

        // Glide.with(this) ties image loads to this fragment's lifecycle, and the result is cast
        // to the GlideRequests type the adapter takes.
        binding?.settingsRecyclerView?.adapter =
            SettingsAdapter(
                settingsPresenter.getSettingsEntries(),
                settingsPresenter,
                Glide.with(this) as GlideRequests
            )
    }

    companion object
}
