/*
 * Shows one day's broadcasts in a list, taking its ScheduleVO from the arguments that getInstance
 * sets. onCreateView reads that argument and inflates the binding, and onViewCreated attaches a
 * ScheduleDayAdapter built with the presenter. On the first onResume for each view, the day goes
 * to the presenter, and its sorted result refills the adapter; if the day has no broadcasts, the
 * empty view is shown instead. Every onResume also re-observes the presenter's navigation events
 * and opens ProgramDetailActivity with each emitted link.
 */
package com.dorroria.europafmradio.ui.main.schedule.scheduleday

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dorroria.europafmradio.databinding.FragmentScheduleDayBinding
import com.dorroria.europafmradio.extension.setupOnResume
import com.dorroria.europafmradio.extension.setupOnViewCreated
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.schedule.scheduleday.adapter.ScheduleDayAdapter
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.ui.base.UpdateStationContract
import com.bumptech.glide.Glide

import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleDayFragment : Fragment(), UpdateStationContract,
    MainTrackeableFragment {

    /**
     * Non-null only between onCreateView and onDestroyView, so each use goes through a safe call.
     */
    private var binding: FragmentScheduleDayBinding? = null

    private val presenter: ScheduleDayPresenter by viewModel<ScheduleDayPresenterImpl>()

    /**
     * Set from the arguments in onCreateView. onResume reads it once the adapter is attached, so
     * an absent argument, or one that is not a ScheduleVO, makes that read throw.
     */
    private lateinit var selectedSchedule: ScheduleVO

    /**
     * Limits filling the list to the first onResume after each view of this fragment is created.
     */
    private var dataPending = true

    companion object {

        private const val ARG_KEY_SCHEDULE_DAY = "ARG_KEY_SCHEDULE_DAY"

        fun getInstance(scheduleVO: ScheduleVO): Fragment = ScheduleDayFragment().apply {
            val args = Bundle()
            args.putParcelable(ARG_KEY_SCHEDULE_DAY, scheduleVO)
            arguments = args
        }
    }

    override fun setTrackingEnabled(enable: Boolean) {
        // Only makes sure the presenter has been created
        presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // From API 33 the typed getParcelable is used. Older versions use the deprecated untyped
        // call and a safe cast, which gives null for any other type.
        arguments?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    ARG_KEY_SCHEDULE_DAY,
                    ScheduleVO::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_KEY_SCHEDULE_DAY) as? ScheduleVO
            })?.let {
                selectedSchedule = it
            }
        }
        binding = FragmentScheduleDayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Resetting the flag here makes the next onResume fill the new view's new adapter.
        dataPending = true
    }

    override fun onResume() {
        super.onResume()
        if (dataPending) {
            binding?.run {
                rvScheduleDay.run {
                    (adapter as? ScheduleDayAdapter)?.let { adapter ->
                        if (selectedSchedule.broadcasts.isNotEmpty()) {
                            visibility = View.VISIBLE
                            emptyScheduleView.visibility = View.GONE
                            // The merged and sorted entries arrive in the callback, which replaces
                            // the adapter's items and redraws the whole list.
                            presenter.fillBlocksInformation(
                                schedule = selectedSchedule
                            ) { broadcasts ->
                                adapter.items = broadcasts
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            // Only broadcasts is checked, so a day with global or local events but
                            // no broadcasts still shows the empty view.
                            visibility = View.GONE
                            emptyScheduleView.visibility = View.VISIBLE
                        }
                    }
                }
            }
            dataPending = false
        }
        setupOnResume()

        // Removing earlier observers first stops repeated onResume calls from stacking duplicate
        // observers on the same view lifecycle.
        presenter.navigationEvents.removeObservers(viewLifecycleOwner)
        presenter.navigationEvents.observe(
            viewLifecycleOwner,
            {
                it
                    ?.contentIfNotHandled
                    ?.let { link ->
                        context?.let {
                            // The detail screen is not started when the fragment has no context.
                            ProgramDetailActivity.start(
                                it,
                                link
                            )
                        }
                    }
            }
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupOnViewCreated()
        binding?.rvScheduleDay?.also {
            it.apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter receives the presenter and a Glide request manager tied to this
                // fragment's lifecycle.
                adapter = ScheduleDayAdapter(
                    presenter,
                    Glide.with(this@ScheduleDayFragment) as GlideRequests
                )
            }
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Change animations are turned off first, and then the animator is removed altogether,
            // so full redraws run without animation.
            it.itemAnimator = null
        }
    }
}
