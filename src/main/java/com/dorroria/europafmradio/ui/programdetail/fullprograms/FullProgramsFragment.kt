/*
 * Shows a program's full episode list, loaded page by page from a tab URL and displayed through an
 * adapter that also holds ads. The presenter loads the first page on each resume, and the scroll
 * listener asks it for more pages when the end of the list is reached. Its LiveData outputs drive
 * the adapter's items, share sheets, playback requests and per-item audio state.
 * AudioServiceManager supplies the playing audio, position and pending playlist. The view binding
 * exists only between onCreateView and onDestroyView, so every listener and observer reaches the
 * view through the nullable binding.
 */
package com.dorroria.europafmradio.ui.programdetail.fullprograms

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentProgramFullProgramsBinding
import com.dorroria.europafmradio.extension.configureRecyclerView
import com.dorroria.europafmradio.extension.hideLoading
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.extension.showLoading
import com.dorroria.europafmradio.extension.shareText
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.europafmradio.ui.programdetail.fullprograms.adapter.FullProgramsAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.extension.toSlug
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class FullProgramsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    internal var binding: FragmentProgramFullProgramsBinding? = null
    /**
     * Scoped to this fragment, so pagination state and LiveData outlive the view and are observed
     * again with viewLifecycleOwner.
     */
    internal val presenter: FullProgramsPresenter by viewModel<FullProgramsPresenterImpl>()
    private val audioServiceManager: AudioServiceManager by inject()
    /**
     * Scoped to the host activity, so the signal state set here is shared with other screens of
     * that activity.
     */
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    private var adUrl: String? = null
    /**
     * Filled from ARG_PROGRAM in onViewCreated; without that argument, building the adapter a few
     * lines later throws UninitializedPropertyAccessException.
     */
    private lateinit var program: ProgramVO
    /**
     * Registered on the activity's app bar in onResume and removed in onPause.
     */
    private val offsetChangedListener = PaginationScrollListener(this)

    // Requests the next page once the end of the list becomes visible
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Skipped while a page request is running, so repeated scroll events cannot start
                // duplicate loads.
                if (!presenter.isLoading()) {
                    val visibleItemCount = layoutManager.childCount
                    val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
                    // With 5 visible rows starting at index 15 and 20 items, 5 + 15 >= 20 means
                    // the last row is shown; the index is -1 when nothing is laid out, which the
                    // second check rejects.
                    if ((visibleItemCount + firstVisibleItemIndex) >= (layoutManager.itemCount) &&
                        (firstVisibleItemIndex) >= 0
                    ) {
                        presenter.getPagination()?.let {
                            // Loads only when at least one page is present and the offset has not
                            // passed the total; for example size 10, offset 20 and total 35 allow
                            // another request.
                            if (
                                layoutManager.itemCount >= it.size &&
                                it.offset <= it.totalElements
                            ) {
                                arguments?.getString(ARG_PROGRAM_TAB_URL)?.let { fullProgramsUrl ->
                                    presenter.loadMorePrograms(fullProgramsUrl)
                                }

                            }
                        }
                    }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read here so the value exists before onViewCreated builds the adapter with it.
        adUrl = arguments?.getString(ARG_AD_CONTENT_URL)
        return FragmentProgramFullProgramsBinding.bind(
            inflater.inflate(
                R.layout.fragment_program_full_programs,
                container,
                false
            )
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        (binding?.recyclerView?.adapter as? FullProgramsAdapter)?.destroyAds()
        super.onDestroyView()
        // Dropped after super so nothing retains the destroyed view hierarchy.
        binding = null
    }

    override fun onPause() {
        // Ads and pagination stop while the fragment is paused, and both listeners are added again
        // in onResume.
        binding?.recyclerView?.apply {
            (adapter as? FullProgramsAdapter)?.pauseAds()
            removeOnScrollListener(recyclerScrollListener)
        }
        (activity as? ProgramDetailActivity)?.binding?.appBarLayout?.removeOnOffsetChangedListener(
            offsetChangedListener
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Every resume asks the presenter for the first page of the tab URL.
        arguments?.getString(ARG_PROGRAM_TAB_URL)?.let {
            presenter.loadInitialPrograms(it)
        }
        binding?.recyclerView?.apply {
            // onStart has already added this listener, so removing it first leaves one
            // registration instead of two.
            removeOnScrollListener(recyclerScrollListener)
            addOnScrollListener(recyclerScrollListener)
        }
        (activity as? ProgramDetailActivity)?.binding?.appBarLayout?.apply {
            removeOnOffsetChangedListener(null)
            addOnOffsetChangedListener(offsetChangedListener)
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.recyclerView?.apply {
            (adapter as? FullProgramsAdapter)?.let {
                // On start, only the item whose id equals the service's last audio id is flagged
                // as loading; all other loadable items are cleared.
                it.resumeAds()
                audioServiceManager.lastAudioId?.let { lastAudioId ->
                    it.items.filterIsInstance<Loadable>().forEach { loadableItem ->
                        loadableItem.isLoading = loadableItem.getId() == lastAudioId
                    }
                    it.notifyDataSetChanged()
                }
            }
            // onResume removes and re-adds this same listener, so only one copy stays registered.
            addOnScrollListener(recyclerScrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        arguments?.let {
            // API 33 and later use the typed getParcelable; older versions use the deprecated form
            // and a safe cast that gives null for any other type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_PROGRAM, ProgramVO::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_PROGRAM) as? ProgramVO
            }?.let { args ->
                program = args
            }
        }
        binding?.recyclerView?.let {
            // The ad unit joins a resource prefix with the slug of the program name, one unit per
            // program.
            it.adapter = FullProgramsAdapter(
                adUnit = "${it.resources.getString(R.string.ad_full_program)}/${program.name.toSlug()}",
                adUrl = adUrl
            ).apply {
                presenter = this@FullProgramsFragment.presenter
                program = this@FullProgramsFragment.program
                // An empty pair stands for no selected audio; the same value is used again when
                // playback is requested.
                selectedAudioStatus = Pair("", "")
                expandedPositions = hashSetOf()
            }
            it.configureRecyclerView()
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.itemAnimator = null
        }

        presenter.programsLiveData.observe(viewLifecycleOwner) {
            binding?.recyclerView?.apply {
                (adapter as? FullProgramsAdapter)?.let { adapter ->
                    binding?.root?.let { root ->
                        adapter.timestamp = presenter.getPagination()?.totalElements ?: 0L
                        // Remaining items are the total minus the offset, for example 35 - 20 =
                        // 15.
                        adapter.remainingItems = presenter.getPagination()?.let { pagination ->
                            adapter.timestamp - pagination.offset
                        } ?: 0L
                        adapter.addItems(
                            root.context,
                            it.toMutableList(),
                            false
                        )
                        // Ends the loading shown in onViewCreated once a page (empty after a failure) is added.
                        hideLoading()

                    }
                }
            }
        }

        // A share sheet opens, and the event is tracked, only when the selected audio has a share
        // URL.
        presenter.selectedAudioLiveData.observe(viewLifecycleOwner) { audio ->
            audio.shareUrl?.let { url ->
                context?.let { safeContext ->
                    safeContext.shareText(
                        url,
                        audio.title,
                        true
                    )
                }
                presenter.trackEvent()
            }
        }
        // The playlist must not be empty, because first() throws NoSuchElementException on an
        // empty list.
        presenter.playlistLiveData.observe(viewLifecycleOwner) { playList ->
            if (audioServiceManager.isAudioActive(playList.first())) {
                audioServiceManager.playAudioList(
                    playList,
                    listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                    activity,
                    program.name
                )
            } else {
                // Otherwise a dialog opens; accepting turns the signal off, clears the current
                // signal and plays the list, and the other action clears every item's loading
                // flag.
                activity?.let { safeActivity ->
                    safeActivity.showConnectionErrorDialogWithAccept({
                        signalPresenter.setSignalOn(false)
                        audioServiceManager.currentSignal = null
                        audioServiceManager.playAudioList(
                            playList,
                            listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                            activity,
                            program.name
                        )
                    }, {
                        binding?.recyclerView?.adapter?.let {
                            (it as? FullProgramsAdapter)?.let { adapter ->
                                adapter.items.filterIsInstance<BaseAudioVO>()
                                    .forEach { audio ->
                                        audio.isLoading = false
                                    }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                    )
                }
            }
        }
        // Audio events reach the presenter only when the pending list was started from the program
        // detail source.
        audioServiceManager.audioSourceEvent.observe(viewLifecycleOwner) {
            it?.content?.let { selectedAudioStatus ->
                audioServiceManager.pendingAudioList.value?.let { pendingAudioList ->
                    if (pendingAudioList.first.contains(SelectedAudioSourceEnum.PROGRAM_DETAIL)) {
                        presenter.notifyAudioState(
                            pendingAudioList.second,
                            selectedAudioStatus.first
                        )
                    }
                }
            }
        }
        // Nothing changes while playerAudioAskedLiveData has no value.
        presenter.audioStateLiveData.observe(viewLifecycleOwner) { selectedAudioStatus ->
            binding?.recyclerView?.apply {
                val adapter = adapter as? FullProgramsAdapter
                val isPlayAudioRequested = audioServiceManager.playerAudioAskedLiveData.value
                isPlayAudioRequested?.let { isRequested ->
                    adapter?.selectedAudioStatus =
                        if (isRequested) Pair("", "") else selectedAudioStatus

                    // Loading flags are cleared unless the selected audio belongs to this list
                    val alreadyActiveAudio =
                        adapter?.items.orEmpty().filterIsInstance<Loadable>().let {
                            // True only when some loadable item has the id of the selected audio;
                            // an empty list gives false and clears all flags.
                            it.isNotEmpty() && it.any { item -> item.getId() == selectedAudioStatus.first }
                        }
                    if (!alreadyActiveAudio) {
                        adapter?.items.orEmpty().filterIsInstance<Loadable>()
                            .forEach { baseAudioVO ->
                                baseAudioVO.isLoading = false
                            }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // Positions arrive in milliseconds and become whole seconds, for example 90500 ms becomes
        // 90.
        audioServiceManager.positionLiveData.observe(viewLifecycleOwner) { position ->
            binding?.recyclerView?.let {
                (it.adapter as? FullProgramsAdapter)?.also { adapter ->
                    val playerProgress =
                        audioServiceManager.currentAudioLiveData.value?.second as BaseAudioVO?
                    playerProgress?.let { progress ->
                        progress.progressSeconds =
                            TimeUnit.MILLISECONDS.toSeconds(position.content).toInt()
                        // The matching list item gets the player's progress, so the row shows the
                        // same value as the player.
                        adapter.items.filterIsInstance<BaseAudioVO>()
                            .firstOrNull { item ->
                                progress.audioId == item.audioId
                            }?.let { audioVO ->
                                audioVO.progressSeconds = progress.progressSeconds
                                // The row is refreshed with a payload only when the player's audio
                                // object is itself found in the items; -1 means it is not there.
                                val indexOf = adapter.items.indexOf(progress)
                                if (indexOf != -1) {
                                    adapter.notifyItemChanged(indexOf, progress)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Bundle keys for the program, the tab URL for paging and the ad content URL.
     */
    companion object {
        const val ARG_PROGRAM = "ARG_PROGRAM"
        const val ARG_PROGRAM_TAB_URL = "ARG_PROGRAM_TAB_URL"
        const val ARG_AD_CONTENT_URL = "ARG_AD_CONTENT_URL"
    }


}
