/*
 * Shows the weekly schedule as a ViewPager2 with one page per day and a TabLayout row of custom
 * day tabs. onViewCreated installs an empty adapter and observes the presenter's schedule list.
 * onResume registers the page callback, sets the toolbar and asks the presenter to load. Each
 * non-empty list rebuilds the tab mediator, fills the adapter, styles each tab with its weekday
 * and date, then jumps to today's page. An empty list shows the empty layout. The mediator and
 * binding are released in onDestroyView.
 */
package com.dorroria.europafmradio.ui.main.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentScheduleBinding
import com.dorroria.europafmradio.extension.hideLoading
import com.dorroria.europafmradio.extension.showLoading
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.TrackeablePageChangeListener
import com.dorroria.europafmradio.ui.main.schedule.adapter.ScheduleViewPagerAdapter
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.extension.findFragmentAtPosition
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.extension.setStatusBarColor
import com.dorroria.shared.ui.base.UpdateStationContract
import com.dorroria.shared.utils.TimeUtils
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleFragment : Fragment(), MainTrackeableFragment, UpdateStationContract {
    companion object {
        /**
         * Day-only pattern, so comparing parsed dates ignores the time of day.
         */
        private const val SCHEDULE_DATE_FORMAT = "dd/MM/yyyy"
    }

    /**
     * Koin's viewModel delegate creates SchedulePresenterImpl, and the fragment uses it only
     * through the SchedulePresenter interface.
     */
    private val presenter: SchedulePresenter by viewModel<SchedulePresenterImpl>()
    /**
     * Non-null only between onCreateView and onDestroyView; every later access uses ?. so late
     * callbacks do nothing.
     */
    private var binding: FragmentScheduleBinding? = null
    /**
     * Kept so that it can be detached before a replacement is attached and when the view is
     * destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The flag is ignored, and the tracking event is sent on every call.
     */
    override fun setTrackingEnabled(isUserVisibleHint: Boolean) {
        presenter.sendTrackingEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScheduleBinding.inflate(inflater, container, false)
        // Safe to force here because binding was assigned on the previous line.
        return binding?.root!!
    }

    override fun onDestroyView() {
        // Detached before the binding is cleared so the mediator stops listening to the old pager
        // and tabs.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with the registration in onResume, so the callback is active only while resumed
        // and is never registered twice.
        binding?.viewPagerFragmentSchedule?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.viewPagerFragmentSchedule?.registerOnPageChangeCallback(pageChangeCallback)
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding?.scheduleToolbar)
            setActionBarTitle(getString(R.string.schedule))
        }
        // Runs on every resume; the result arrives through the schedulePagesLiveData observer.
        presenter.loadSchedule()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading indicator stays visible until the observer receives a list.
        showLoading()
        binding?.apply {
            ContextCompat.getDrawable(requireContext(), R.color.gradient_navbar_subtle)
                ?.let { this@ScheduleFragment.setStatusBarColor(it, scheduleStatusBar) }

            // The pager gets an adapter before any data arrives, and the observer later relies on
            // it being a ScheduleViewPagerAdapter when it casts.
            val placeHolderList = listOf<ScheduleVO>()
            val adapter = ScheduleViewPagerAdapter(this@ScheduleFragment)
            adapter.schedule = placeHolderList
            viewPagerFragmentSchedule.adapter = adapter
        }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed.
        presenter.schedulePagesLiveData.observe(viewLifecycleOwner) { sheduleListVO ->
            binding?.apply {
                if (sheduleListVO.isNotEmpty()) {
                    scheduleContent.visibility = View.VISIBLE
                    scheduleEmptyLayout.visibility = View.GONE

                    val tabConfigurationStrategyAux = ScheduleTabConfigurator(sheduleListVO)
                    // Each emission builds a fresh strategy over the new list, so the old mediator
                    // is detached before its replacement is attached.
                    tabLayoutMediator?.detach()
                    tabLayoutMediator = TabLayoutMediator(
                        tabLayoutFragmentSchedule,
                        viewPagerFragmentSchedule,
                        tabConfigurationStrategyAux
                    ).also { it.attach() }
                    hideLoading()
                    // The adapter data changes after attach; with the mediator's default
                    // auto-refresh, notifyDataSetChanged rebuilds the tabs, so the custom views
                    // below are applied to the new tabs.
                    val scheduleAdapter = viewPagerFragmentSchedule.adapter as ScheduleViewPagerAdapter
                    scheduleAdapter.schedule = sheduleListVO
                    scheduleAdapter.notifyDataSetChanged()

                    // Tab i gets the weekday and date of list entry i.
                    for (i in sheduleListVO.indices) {
                        activity?.apply {
                            val morningLayoutInflater =
                                LayoutInflater.from(requireContext())
                            // The decor root only supplies layout params during inflation;
                            // attachToRoot is false, so nothing is added to it.
                            val tabRootView: View = window.peekDecorView().rootView
                            val contentView = morningLayoutInflater.inflate(
                                R.layout.item_tab_schedule, tabRootView as ViewGroup, false
                            )

                            val tvWeekDay: TextView =
                                contentView.findViewById<TextView>(R.id.week_day)!!
                            val tvDate: TextView = contentView.findViewById<TextView>(R.id.date_number)!!
                            val morningMarginLayoutParams: ViewGroup.MarginLayoutParams =
                                TableLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )

                            // Past days are drawn in grey and the remaining days in black.
                            val textColor = if (sheduleListVO[i].isPastDay) {
                                ContextCompat.getColor(this, R.color.grey_500)
                            } else {
                                ContextCompat.getColor(this, R.color.black)
                            }
                            tvWeekDay.setTextColor(textColor)
                            tvDate.setTextColor(textColor)
                            tvWeekDay.text = sheduleListVO[i].dayOfWeek
                            tvDate.text = sheduleListVO[i].day
                            morningMarginLayoutParams.setMargins(0, 0, 0, this@ScheduleFragment.resources.getDimensionPixelOffset(R.dimen.margin_bottom_schedule_tab))
                            contentView.layoutParams =
                                morningMarginLayoutParams
                            val contentTab = tabLayoutFragmentSchedule.getTabAt(i)
                            // If the tab count is lower than the list size, getTabAt returns null
                            // and that day is skipped.
                            contentTab?.let {
                                contentTab.customView = contentView
                            }
                        }
                    }
                    // Select the page whose date is today, if any
                    val indexScheduleToday = (viewPagerFragmentSchedule.adapter
                            as ScheduleViewPagerAdapter).schedule.indexOfFirst { scheduleVO ->
                        val scheduleDate =
                            TimeUtils.parseDate(scheduleVO.comparableDate, SCHEDULE_DATE_FORMAT)
                                ?: return@indexOfFirst false
                        // Formatting now and re-parsing it with the same pattern drops the time,
                        // so both values are midnight of their day; an entry whose date fails to
                        // parse never counts as today.
                        val todayDate = TimeUtils.parseDate(
                            SimpleDateFormat(SCHEDULE_DATE_FORMAT, TimeUtils.locale).format(Date()),
                            SCHEDULE_DATE_FORMAT
                        ) ?: return@indexOfFirst false
                        scheduleDate == todayDate
                    }

                    // Falls back to the first page when no entry matches today.
                    val indexPage = if (indexScheduleToday != -1) {
                        indexScheduleToday
                    } else {
                        0
                    }
                    loadingLayout.visibility = View.GONE
                    tabLayoutFragmentSchedule.visibility = View.VISIBLE
                    // Jumps without animation, so no intermediate pages are scrolled through.
                    viewPagerFragmentSchedule.setCurrentItem(indexPage, false)
                } else {
                    // Hides the tabs and content and shows the empty layout in their place.
                    tabLayoutFragmentSchedule.visibility = View.GONE
                    scheduleContent.visibility = View.GONE
                    loadingLayout.visibility = View.GONE
                    scheduleEmptyLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * When a page is tracked, finds the child fragment at the current pager position and, if it
     * implements MainTrackeableFragment, calls setTrackingEnabled(false) on it.
     */
    private val pageChangeCallback = object :
        TrackeablePageChangeListener() {
        override fun onPageTracked() {
            binding?.viewPagerFragmentSchedule?.let { viewPager ->
                if (viewPager.currentItem >= 0) {
                    val fragment =
                        (viewPager.adapter as? ScheduleViewPagerAdapter)?.findFragmentAtPosition(
                            childFragmentManager, viewPager.currentItem
                        )
                    (fragment as? MainTrackeableFragment)?.setTrackingEnabled(false)
                }
            }
        }
    }

}
