/*
 * Shows a program's audios as a paged list: the first page loads on every resume, and more pages
 * load as the user scrolls near the end. Presenter LiveData (audios, selectedAudio, playlist,
 * audioState) and audio-service LiveData (audioSourceEvent, positionLiveData) feed one adapter,
 * which is rebuilt in onViewCreated and refreshed with notify calls. The binding exists only
 * between onCreateView and onDestroyView, so every observer reaches it through the nullable
 * binding. Scroll and app-bar listeners are attached in onStart/onResume and removed in onPause,
 * and the adapter's ads follow start, pause and destroy.
 */
package com.dorroria.europafmradio.ui.programdetail.programnotedaudios

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentProgramNotedAudiosBinding
import com.dorroria.europafmradio.extension.hideLoading
import com.dorroria.europafmradio.extension.setupRecyclerView
import com.dorroria.europafmradio.extension.shareText
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.extension.showLoading
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.europafmradio.ui.programdetail.fullprograms.PaginationScrollListener
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter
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

class ProgramNotedAudiosFragment : Fragment() {

    /**
     * Set only when the arguments hold a ProgramVO under ARG_PROGRAM. The adapter path and both
     * playlist branches read program.name, so it must be set before those run.
     */
    private lateinit var program: ProgramVO
    /**
     * Read in onCreateView, which runs before onViewCreated, so it is ready when passed to the
     * adapter.
     */
    private var contentUrl: String? = null
    internal val presenter: ProgramNotedAudiosPresenter by viewModel<ProgramNotedAudiosPresenterImpl>()
    private val audioServiceManager: AudioServiceManager by inject()
    /**
     * Scoped to the activity, so the signal state set here is the one other screens of that
     * activity see.
     */
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()

    private var _binding: FragmentProgramNotedAudiosBinding? = null
    internal val binding: FragmentProgramNotedAudiosBinding? get() = _binding

    /**
     * Attached to the activity's app bar in onResume and detached in onPause.
     */
    private val offsetListener = PaginationScrollListener(this, 1)

    /**
     * Requests the next page when the end of the list is near, no load is running and pagination
     * allows more. For example, itemCount 20, childCount 6 and last visible position 15 give 21 ≥
     * 20, which triggers; a last visible position of 13 gives 19, which does not.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null && !presenter.isLoading()) {
                if ((layoutManager.findFirstVisibleItemPosition() >= 0) &&
                    (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount)
                ) {
                    presenter.pagination?.let { pagination ->
                        if (layoutManager.itemCount >= pagination.size && pagination.offset <= pagination.totalElements) {
                            // Uses the same URL argument as the initial load in onResume.
                            arguments?.getString(ARG_PROGRAM_DETAIL_URL)?.let {
                                presenter.loadMoreProgramAudios(it)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden again by the audios observer when the first batch arrives.
        showLoading()

        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_PROGRAM, ProgramVO::class.java)
            } else {
                it.getParcelable<Parcelable>(ARG_PROGRAM) as? ProgramVO
            }?.let {
                program = it
            }
        }

        binding?.b?.apply {
            // The adapter's base path is the programs path resource followed by the slugged
            // program name.
            adapter = ProgramNotedAudiosAdapter(
                "${resources.getString(R.string.garbi_deepLink_path_programs)}/${program.name.toSlug()}",
                contentUrl
            ).also { adapter ->
                adapter.presenter = presenter
                // Starts with the same placeholder pair that audioState hands over while a play
                // request is pending.
                adapter.selectedAudioStatus = Pair("", "")
            }
            setupRecyclerView()
        }

        presenter.audios.observe(viewLifecycleOwner) { items ->
            binding?.run {
                with(b.adapter as? ProgramNotedAudiosAdapter) {
                    this?.apply {
                        // With totalElements 50 and offset 20, timestamp becomes 50 and
                        // loadingCount 30; both are 0 while pagination is null.
                        timestamp = presenter.pagination?.totalElements ?: 0L
                        loadingCount = presenter.pagination?.run {
                            timestamp - offset
                        } ?: 0L
                        // Each batch is passed as a new mutable copy of the emitted list.
                        addItems(a.context, items.toMutableList(), false)
                        // The loading view is hidden once the first batch of items (none if the load failed) arrives.
                        hideLoading()
                    }
                }
            }
        }

        // Only audios with a share URL open the share sheet and record the tracking event; any
        // other audio is ignored.
        presenter.selectedAudio.observe(viewLifecycleOwner) { audio ->
            audio.shareUrl?.let { url ->
                context?.run {
                    shareText(
                        url,
                        audio.title,
                        true
                    )
                }
                presenter.trackEvent()
            }
        }

        presenter.playlist.observe(viewLifecycleOwner) { playlist ->
            if (audioServiceManager.isAudioActive(playlist.first())) {
                audioServiceManager.playAudioList(
                    playlist,
                    listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                    activity,
                    program.name
                )
            } else {
                activity?.run {
                    showConnectionErrorDialogWithAccept(
                        onAccept = {
                            signalPresenter.setSignalOn(false)
                            audioServiceManager.playerState = null
                            audioServiceManager.playAudioList(
                                playlist,
                                listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                                activity,
                                program.name
                            )
                        },
                        onCancel = {
                            (binding?.b?.adapter as? ProgramNotedAudiosAdapter)?.run {
                                items.filterIsInstance<BaseAudioVO>().onEach {
                                    it.isLoading = false
                                }
                                notifyDataSetChanged()
                            }
                        }
                    )
                }
            }
        }

        // peekContent leaves the event unconsumed for other observers. The state is forwarded only
        // when the pending request lists PROGRAM_DETAIL, so playback started elsewhere leaves this
        // list alone.
        audioServiceManager.audioSourceEvent.observe(viewLifecycleOwner) { event ->
            event?.peekContent()?.let { status ->
                audioServiceManager.pendingLiveData.value?.let { pending ->
                    if (pending.first.contains(SelectedAudioSourceEnum.PROGRAM_DETAIL)) {
                        presenter.run {
                            setAudioState(
                                pending.second,
                                status.first
                            )
                        }
                    }
                }
            }
        }

        // Acts only once playRequested has a value. While a play is requested, the adapter gets
        // the placeholder pair instead of the status.
        presenter.audioState.observe(viewLifecycleOwner) { status ->
            (binding?.b?.adapter as ProgramNotedAudiosAdapter).apply {
                audioServiceManager.playRequested.value?.let { playRequested ->
                    (if (playRequested) {
                        Pair("", "")
                    } else status).also { selectedAudioStatus = it }

                    with(items.filterIsInstance<Loadable>()) {
                        // When no row has the status id, such as an audio from another list, every
                        // spinner here stops.
                        if (isEmpty() || none { it.id == status.first }) {
                            forEach { it.setLoading(false) }
                        }
                    }

                    notifyDataSetChanged()
                }
            }
        }

        // getContentIfNotHandled consumes each position event once. The milliseconds become whole
        // seconds, so 95,500 becomes 95.
        audioServiceManager.positionLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                with(binding?.b?.adapter as ProgramNotedAudiosAdapter) {
                    (audioServiceManager.currentAudioLiveData.value?.second?.run {
                        progressSeconds = TimeUnit.MILLISECONDS.toSeconds(it).toInt()
                        return@run this
                    }
                        ?.let {
                            items.filterIsInstance<BaseAudioVO>()
                                .find { item -> item.audioId == it.audioId }
                                ?.apply {
                                    progressSeconds = it.progressSeconds

                                    // Here "it" is the current audio, not the found item, so the
                                    // row index is wherever items holds an element equal to it. No
                                    // row is notified when there is none.
                                    val indexToUpdate = items.indexOf(it)

                                    if (indexToUpdate != -1) {
                                        // Passing the audio as payload lets the adapter redraw
                                        // just that row.
                                        notifyItemChanged(
                                            items.indexOf(it),
                                            it
                                        )
                                    }
                                }
                        })
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        contentUrl = arguments?.getString(ARG_CONTENT_URL)

        _binding = FragmentProgramNotedAudiosBinding.inflate(inflater, container, false)
        // Stays non-null until onDestroyView.
        return _binding!!.root
    }

    /**
     * Ads are destroyed while the binding still exists. The binding is cleared last so that later
     * callbacks see null.
     */
    override fun onDestroyView() {
        (binding?.b?.adapter as? ProgramNotedAudiosAdapter)?.destroyAds()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Detaching both listeners stops pagination from firing while the fragment is not in front.
     */
    override fun onPause() {
        binding?.b?.apply {
            (adapter as? ProgramNotedAudiosAdapter)?.pauseAds()

            removeOnScrollListener(scrollListener)
        }

        (activity as? ProgramDetailActivity)?.run {
            binding.appBarLayout.removeOnOffsetChangedListener(offsetListener)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        arguments?.getString(ARG_PROGRAM_DETAIL_URL)?.let {
            // Every resume asks the presenter for the first page again.
            presenter.loadInitialProgramAudios(it)
        }

        (activity as? ProgramDetailActivity)?.run {
            with(binding.appBarLayout) {
                // The app-bar listener is removed before it is added, so repeated resumes do not
                // stack it.
                removeOnOffsetChangedListener(null)
                addOnOffsetChangedListener(offsetListener)
            }
        }

        binding?.b?.apply {
            // onStart has already added this listener, so it is removed first to keep a single
            // registration.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }
    }

    override fun onStart() {
        super.onStart()

        binding?.b?.apply {
            with(adapter as? ProgramNotedAudiosAdapter) {
                this?.apply {
                    resumeAds()

                    // Marks only the service's last audio as loading, so a returning user sees
                    // which item the player holds.
                    audioServiceManager.lastAudioId?.let { playableId ->
                        items.filterIsInstance<Loadable>().onEach {
                            it.setLoading(it.id == playableId)
                        }
                        notifyDataSetChanged()
                    }
                }
            }

            addOnScrollListener(scrollListener)
        }
    }

    companion object {

        /**
         * Argument keys. The program and detail URL keys are public, while the content URL key is
         * private to this class.
         */
        const val ARG_PROGRAM = "ARG_PROGRAM"
        const val ARG_PROGRAM_DETAIL_URL = "ARG_PROGRAM_DETAIL_URL"
        private const val ARG_CONTENT_URL = "ARG_CONTENT_URL"
    }
}
