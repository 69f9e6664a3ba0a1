/*
 * Hosts a ViewPager2 of on-demand category pages, with optional tabs above it. onViewCreated
 * installs an adapter with an empty list and then observes the presenter's categories; each
 * emission sets tab visibility, fills the adapter, runs the pending action and selects the tab
 * named in the arguments. Station changes from the main and signal presenters are forwarded to
 * onDemandPresenter, and its selected property replaces the TYPE_LOCAL page. onResume registers
 * the page callback, requests categories and updates rating data; onPause unregisters the
 * callback.
 */
package com.dorroria.europafmradio.ui.main.ondemand

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentOnDemandBinding
import com.dorroria.europafmradio.extension.getInitRatingMillis
import com.dorroria.europafmradio.extension.getInitRatingMillisBoxed
import com.dorroria.europafmradio.extension.saveInitRatingTime
import com.dorroria.europafmradio.extension.setupWindowInsets
import com.dorroria.europafmradio.extension.updateWindowInsets
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.main.TrackeablePageChangeListener
import com.dorroria.europafmradio.ui.main.ondemand.adapter.OnDemandViewPagerAdapter
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.findFragmentAtPosition
import com.dorroria.shared.extension.getPreferences
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.ui.base.UpdateStationContract
import com.google.android.material.tabs.TabLayoutMediator

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class OnDemandFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so each access uses ?. and does nothing
     * while no view exists.
     */
    private var binding: FragmentOnDemandBinding? = null
    private val onDemandPresenter: OnDemandPresenter by viewModel<OnDemandPresenterImpl>()
    /**
     * These three are activity-scoped, so they are shared with the host activity, while
     * onDemandPresenter belongs to this fragment.
     */
    private val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    private val ratingPresenter: RatingPresenter by activityViewModel<RatingPresenterImpl>()
    /**
     * Stored by setListener and never cleared, so it runs again on every categories emission.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Once the listener reports a tracked page, tracking is turned off on the current child page.
     */
    private val pageChangeListener = object : TrackeablePageChangeListener() {
        override fun onPageTracked() {
            setTrackingEnabled(false)
        }
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        // Forwards the flag to the child at the current position; it does nothing if there is no
        // view, the adapter is another type, no child is found or the child is not a
        // MainTrackeableFragment.
        binding?.pager?.let { pager ->
            if (pager.currentItem < 0) return@let
            val adapter = pager.adapter as? OnDemandViewPagerAdapter ?: return@let

            // The lookup goes through childFragmentManager because the adapter was created with
            // this fragment as its host.
            adapter.findFragmentAtPosition(childFragmentManager, pager.currentItem)?.let { fragment ->
                (fragment as? MainTrackeableFragment)?.setTrackingEnabled(enabled)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_on_demand, container, false)
        binding =  FragmentOnDemandBinding.bind(rootView)
        return rootView
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so each resume adds the callback only once.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeListener)
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view is not kept alive.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding?.pager?.registerOnPageChangeCallback(pageChangeListener)
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding?.toolbar)
            it.setActionBarTitle(it.getString(R.string.title_on_demand_fragment))
        }
        // Called on every resume with forceReload false.
        onDemandPresenter.loadCategories(forceReload = false)
        context?.let { ctx ->
            // Save app init rating time if it was not stored yet
            if (ctx.getInitRatingMillis() == 0L) {
                ctx.saveInitRatingTime()
            }
            ctx.apply {
                // Passes the stored init time, the published flag from preferences (false if
                // absent) and the boxed init value.
                ratingPresenter.updateRatingSent(
                    this.getInitRatingMillis(),
                    this.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES").getBoolean("RATING_PUBLISHED_PREF", false),
                    getInitRatingMillisBoxed()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_toolbar)?.let { addStatusBarView(it) }

        binding?.apply {
            // The pager starts with no pages, and the real list arrives through the categories
            // observer.
            val properties = listOf<PropertyVO>()
            pager.adapter = OnDemandViewPagerAdapter(this@OnDemandFragment).apply {
                this.properties = properties
            }
            onDemandPresenter.getCategories().observe(viewLifecycleOwner) { properties ->
                /* Show tabs if categories count > 1 */
                tabs.isVisible = properties.size > 1
                // With one category the tabs stay hidden and no mediator is attached. With three,
                // a mediator is attached again on every emission.
                if (tabs.isVisible) {
                    TabLayoutMediator(tabs, pager, OnDemandTabConfigurator(properties)).attach()
                }

                // Insets are recomputed after tab visibility may have changed the layout.
                updateWindowInsets()
                (pager.adapter as OnDemandViewPagerAdapter).apply {
                    this.properties = properties
                }.notifyDataSetChanged()

                Timber.d("hardcoded invoke")
                // The pending action runs before the argument-based selection, so a type passed in
                // the arguments is applied last.
                pendingAction?.invoke()
                arguments?.let {
                    // From API 33 the typed getSerializable is used. Older versions cast with as?,
                    // so a value of another type becomes null and selectTab does nothing.
                    val type = if (Build.VERSION.SDK_INT >= 33) {
                        it.getSerializable("ARG_NAVIGATION_TYPE", OnDemandTabTypeEnum::class.java)
                    } else {
                        it.getSerializable("ARG_NAVIGATION_TYPE") as? OnDemandTabTypeEnum
                    }
                    selectTab(type)
                }
            }

            // The station observer and the signal observer both feed the same presenter call, so
            // the latest emission from either decides the station.
            mainPresenter.getStationLiveData().observe(viewLifecycleOwner) { station ->
                onDemandPresenter.onStationSelected(station)
            }

            signalPresenter.signalLiveData.observe(viewLifecycleOwner) { station ->
                onDemandPresenter.onStationSelected(station)
            }

            onDemandPresenter.getSelectedProperty().observe(viewLifecycleOwner) { property ->
                (pager.adapter as? OnDemandViewPagerAdapter)?.apply {
                    // Only TYPE_LOCAL entries are swapped. For example, [A, LOCAL, B] becomes [A,
                    // property, B], and the order and size stay the same.
                    this.properties = this.properties.map { prop ->
                        if (prop.type == "TYPE_LOCAL") {
                            property
                        } else {
                            prop
                        }
                    }
                }?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The action runs once the categories arrive (MainActivity selects the inner tab with it).
     */
    fun setListener(action: () -> Unit) {
        pendingAction = action
    }

    fun selectTab(navigationTab: OnDemandTabTypeEnum?) {
        // A null type does nothing. Otherwise the first property whose type equals the enum name
        // is chosen, and when none matches (-1) the current page is kept.
        navigationTab?.also { tabType ->
            binding?.pager?.let { pager ->
                (pager.adapter as? OnDemandViewPagerAdapter)?.let { adapter ->
                    val indexToSelect =
                        adapter.properties.indexOfFirst { property ->
                            property.type == tabType.name
                        }

                    if (indexToSelect != -1) {
                        pager.currentItem = indexToSelect
                    }
                }
            }
        }
    }

    companion object {
        private const val initialPage = 0
    }
}
