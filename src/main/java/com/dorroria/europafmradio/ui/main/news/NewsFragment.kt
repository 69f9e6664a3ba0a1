/*
 * Hosts the news sections in a ViewPager2 with tabs, filled from the presenter's newsSections
 * LiveData. onViewCreated installs an empty section adapter and observes the sections, and each
 * emission rebuilds the tab mediator and swaps the adapter's menu items. onResume registers the
 * page callback, sets the toolbar and calls refresh, while onPause unregisters the callback.
 * Tracking requests are passed on to the fragment at the pager's current page.
 */
package com.dorroria.europafmradio.ui.main.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentNewsBinding
import com.dorroria.europafmradio.extension.configureToolbar
import com.dorroria.europafmradio.extension.updateNavigation
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.TrackeablePageChangeListener
import com.dorroria.europafmradio.ui.main.news.adapter.NewsSectionViewPagerAdapter
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.extension.addStatusBarView
import com.dorroria.shared.extension.findFragmentAtPosition
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.ui.base.UpdateStationContract
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null
     * check.
     */
    private var binding: FragmentNewsBinding? = null
    private val presenter: NewsPresenter by viewModel<NewsPresenterImpl>()
    /**
     * Kept so the previous mediator can be detached before a new one is attached for new data.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun setTrackingEnabled(enabled: Boolean) {
        binding?.let { binding ->
            if (binding.pager.currentItem >= 0) {
                val adapter = binding.pager.adapter
                val fragment = if (adapter is NewsSectionViewPagerAdapter) {
                    // The page fragment is looked up in childFragmentManager, because the adapter
                    // is hosted by this fragment; a missing or non-trackeable fragment is skipped
                    // by the safe cast below.
                    adapter.findFragmentAtPosition(childFragmentManager, binding.pager.currentItem)
                } else null

                (fragment as? MainTrackeableFragment)?.setTrackingEnabled(enabled)
            }
        }
    }

    private val onPageChangeCallback = object : TrackeablePageChangeListener() {
        override fun onPageTracked() {
            setTrackingEnabled(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewsBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        binding = null
    }

    override fun onPause() {
        // Paired with the registration in onResume, so the callback is attached only while the
        // fragment is resumed.
        binding?.pager?.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.pager?.registerOnPageChangeCallback(onPageChangeCallback)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding?.toolbar)
        // Runs on every resume, so coming back to the screen reloads the sections.
        presenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
        ContextCompat.getDrawable(requireContext(), R.color.primary)?.let {
            addStatusBarView(it)
        }
        binding?.apply {
            // Starts with no menu items so the pager has an adapter before the first sections
            // arrive.
            pager.adapter = NewsSectionViewPagerAdapter(this@NewsFragment).apply {
                menuItems = emptyList()
            }
            presenter.newsSections.observe(viewLifecycleOwner) {
                binding?.bindData(it)
                (activity as? AppCompatActivity)?.setActionBarTitle(getString(R.string.str_news))
            }
        }
    }

    private fun FragmentNewsBinding.bindData(items: List<NewsMenuItemVO>) {
        val numberSections = items.size
        with(pager) {
            val multipleSections = numberSections > 1
            // The old mediator is detached first so it stops syncing the tabs; with one section or
            // none, no mediator is kept and the tabs are hidden, while 3 sections give 3 tabs.
            tabLayoutMediator?.detach()
            tabLayoutMediator = if (multipleSections)
                TabLayoutMediator(tabLayout, this, NewsMenuTabConfigurator(items)).also { it.attach() }
            else null
            tabLayout.isVisible = multipleSections
            this@NewsFragment.updateNavigation()
            (pager.adapter as NewsSectionViewPagerAdapter).apply {
                menuItems = items
                // Makes the pager rebuild its pages for the new list of sections.
                notifyDataSetChanged()
            }
        }
    }

    companion object
}
