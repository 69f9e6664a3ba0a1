/*
 * Displays one program's sections in a scrolling list and opens a section's detail screen when one
 * is clicked. The arguments supply the program, which is read in onCreateView, and the detail URL,
 * which onResume passes to the presenter on every resume. The presenter's sections LiveData fills
 * the adapter and ends the loading indicator, while its sectionClicks LiveData drives navigation.
 * The view binding is only valid between onCreateView and onDestroyView, so the observers use
 * viewLifecycleOwner and the nullable _binding.
 */
package com.dorroria.europafmradio.ui.programdetail.programsections

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.databinding.FragmentProgramSectionsBinding
import com.dorroria.europafmradio.extension.hideLoading
import com.dorroria.europafmradio.extension.setup
import com.dorroria.europafmradio.extension.showLoading
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.programsections.adapter.ProgramSectionsAdapter
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.ProgramVO
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramSectionsFragment(): Fragment() {
    private var _binding: FragmentProgramSectionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the observers below
     * go through _binding instead.
     */
    private val binding get() = _binding!!

    private val presenterLazy: Lazy<ProgramSectionsPresenter> = viewModel<ProgramSectionsPresenterImpl>()
    private val signalPresenterLazy: Lazy<SignalPresenterImpl> = activityViewModel()
    private var program: ProgramVO? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.getString("ARG_AD_CONTENT_URL")
        program = arguments?.let {
            // Android 13 (API 33) added the typed getParcelable; older versions use the untyped
            // call with a safe cast, so a value of the wrong type gives null rather than a crash.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("ARG_PROGRAM", ProgramVO::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<android.os.Parcelable>("ARG_PROGRAM") as? ProgramVO
            }
        }
        _binding = FragmentProgramSectionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden again when a section list reaches the adapter or when the scroll listener calls
        // showInfoView.
        showLoading()
        _binding?.let { fragmentBinding ->
            val presenter = presenterLazy.value

            fragmentBinding.recyclerView?.apply {
                adapter = ProgramSectionsAdapter(presenter)
                setup(false, true, false)
            }

            // The listener receives this fragment so that it can call showInfoView.
            fragmentBinding.nestedScrollView?.setOnScrollChangeListener(ProgramSectionsScrollListener(this))

            // Null entries are dropped and the whole list is replaced, hence the full refresh.
            // Loading stays shown until the adapter receives a list (an empty one if the load fails).
            presenter.sections.observe(viewLifecycleOwner) {
                (_binding?.recyclerView?.adapter as? ProgramSectionsAdapter)?.let { adapter ->
                    adapter.items = it.filterNotNull().toMutableList()
                    adapter.notifyDataSetChanged()
                    hideLoading()
                }
            }

            // A click already held before this view existed is replayed once on observe; skip it.
            var staleClick = presenter.sectionClicks.value
            presenter.sectionClicks.observe(viewLifecycleOwner) {
                // This is an identity check, so only the exact object held before observing is
                // skipped, and only on the first callback; any later click passes, even one equal
                // to it.
                val replayed = staleClick != null && it === staleClick
                staleClick = null
                if (replayed) return@observe
                // Navigation needs both the section's "self" link and the program's first link; if
                // either is missing, the click does nothing.
                it.links?.find {it.rel  == "self" }?.href?.let { programSectionUrl ->
                    val programUrl = program?.links?.getOrNull(0)?.href
                    if (programUrl != null) {
                        val context = requireContext()
                        val intent = Intent(context, SectionDetailActivity::class.java)
                        intent.putExtra("ARG_PROGRAM_SECTION_ID", programSectionUrl)
                        intent.putExtra("ARG_PROGRAM_URL", programUrl)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a section's detail screen reloads the list;
        // false is passed through as the force flag of getProgramSections.
        arguments?.getString("ARG_PROGRAM_DETAIL_URL")?.let {
            presenterLazy.value.loadSections(it, false)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /** The list's end reached (ProgramSectionsScrollListener): nothing more is loading. */
    fun showInfoView() = hideLoading()

    companion object {
        const val INITIAL_POSITION = 0
    }
}
