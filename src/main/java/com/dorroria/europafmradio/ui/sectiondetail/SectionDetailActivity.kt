/*
 * Shows one section of a program: a header with the section's image, title, description and share
 * button, above a paged list of its audios held by a SectionAdapter. Data comes from
 * SectionDetailPresenter LiveData. The program arrives first and starts the section-detail load
 * for the id in the intent, and the section's links are then passed to the presenter as its audio
 * list. Playback runs through audioServiceManager, whose loading, source and position streams
 * change the list only when the pending source includes SECTION_DETAIL. Scroll and offset
 * listeners live from onStart to onStop, and the expand observer lives from onResume to onPause,
 * so each is registered once per visible period.
 */
package com.dorroria.europafmradio.ui.sectiondetail

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivitySectionDetailBinding
import com.dorroria.europafmradio.extension.setupRecyclerView
import com.dorroria.europafmradio.extension.showBottomPlayer
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.extension.shareText
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.initialconfig.stationselector.ActionClickListener
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.europafmradio.ui.programdetail.fullprograms.PaginationScrollListener
import com.dorroria.europafmradio.ui.sectiondetail.adapter.SectionAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setActionBarIcon
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.extension.toSlug
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class SectionDetailActivity : EuropaFmBaseActivity() {

    /**
     * Set on each program emission and read as the player title. It stays null until the first
     * emission.
     */
    private var program: ProgramVO? = null
    /**
     * Replaced on every program emission by the result of showBottomPlayer. Back handling and the
     * back-callback toggle in onResume both depend on whether it is null.
     */
    private var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null
    /**
     * Name of the last emitted section, passed as the subtitle when playback starts.
     */
    private var sectionName: String? = null

    internal lateinit var binding: ActivitySectionDetailBinding

    internal val presenter: SectionDetailPresenter by viewModel<SectionDetailPresenterImpl>()

    /**
     * Attached to binding.b in onStart and detached in onStop, in step with the scroll listener.
     */
    private val offsetListener: PaginationScrollListener = PaginationScrollListener(this, 2)

    private val recyclerScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                recyclerView.layoutManager?.let { lm ->
                    if (lm is LinearLayoutManager) {
                        // Counts as bottom when no load is running and visible children plus the
                        // last visible index reach the item count. For example, 5 children, last
                        // index 16 and 20 items gives 21 >= 20. The first-visible check rules out
                        // the -1 returned when nothing is laid out.
                        val isOnBottom =
                            !presenter.isLoading() &&
                                (lm.childCount + lm.findLastVisibleItemPosition()) >= lm.itemCount &&
                                lm.findFirstVisibleItemPosition() >= 0

                        if (!isOnBottom) return

                        presenter.getPagination()?.let { pagination ->
                            if (lm.itemCount >= pagination.size && pagination.offset <= pagination.totalElements) {
                                presenter.retry()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Starts enabled. onResume turns it off while a sheet exists and the latest expand event is
     * not true, and the press then goes to the dispatcher's other handlers.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A null audioPlayerSheet is treated like an unhandled press, so the screen finishes.
            if (audioPlayerSheet?.handleBackPressed() != true) {
                finish()
            }
        }
    }

    /**
     * A program URL in the intent is first marked as not playing. Signal errors may be shown only
     * while no play request has been recorded, meaning playRequested holds null.
     */
    override fun setupContent() {
        intent.getStringExtra("ARG_PROGRAM_URL")?.let { url ->
            presenter.updatePlayState(url, false)
        }

        signalPresenter.loadSignal(isDeeplinkForward = false, canShowError = audioServiceManager.playRequested.value == null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Nothing is inflated here, and any item routed to this provider finishes the screen.
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                finish()
                return true
            }

            override fun onMenuClosed(menu: Menu) {
            }

            override fun onPrepareMenu(menu: Menu) {
            }
        })

        binding = ActivitySectionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Waits for the first layout so binding.g has a measured height, which reads 0 before
        // layout. The listener then removes itself, so the margin is set once.
        binding.b.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.d.setExpandedTitleMarginBottom(binding.g.height)
                binding.b.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.c.apply {
            // The track path joins the program string resource with the slug of whatever program
            // is set at this moment.
            adapter = SectionAdapter(
                presenter,
                "${resources.getString(com.dorroria.europafmradio.R.string.track_programs)}/${program?.name?.toSlug()}"
            )
            setupRecyclerView()
        }

        // Each program emission creates a new bottom player sheet. It reloads the section detail
        // only when the intent carries ARG_PROGRAM_SECTION_ID, and without that id nothing is
        // loaded.
        presenter.getPaginationLiveData().observe(
            this,
            { t ->
                program = t
                audioPlayerSheet = showBottomPlayer(
                    false,
                    "/programas/${t?.name?.toSlug()}"
                )

                intent.getStringExtra("ARG_PROGRAM_SECTION_ID")?.let { id ->
                    presenter.loadSectionDetail(id, t.url, t.name, false)
                }
            }
        )

        // Each section emission fills the toolbar, header and description. It hands the section's
        // links to presenter.setAudioList.
        presenter.getAudioStatusLiveData().observe(
            this,
            { t ->
                sectionName = t.name
                setSupportActionBar(binding.j)
                setActionBarTitle(t.name)
                binding.h.text = t.name
                ContextCompat.getDrawable(this, R.drawable.ic_back)?.let { setActionBarIcon(it) }

                Glide
                    .with(this)
                    .load(t.image?.url?.appendCropSuffix(Crop.CROP_16_9_349_620))
                    .error(R.drawable.background_default_list)
                    .placeholder(R.drawable.background_default_list)
                    .into(binding.e)

                binding.f.text = t.description

                binding.i.apply {
                    // The share button gets a listener only when a share URL exists. Otherwise it
                    // is hidden.
                    t.shareUrl?.let {
                        setOnClickListener(ActionClickListener(this@SectionDetailActivity, 1, it, t))
                    } ?: run {
                        visibility = View.GONE
                    }
                }

                presenter.setAudioList(t.links)
            }
        )

        // Plays at once when audioServiceManager reports the first item as active. Otherwise a
        // dialog asks first: accepting disables the signal and clears playerState before playing,
        // and cancelling clears every loading flag so the list stops showing spinners.
        presenter.getSectionLiveData().observe(
            this,
            { t ->
                if (audioServiceManager.isAudioActive(t.first())) {
                    audioServiceManager.playAudioList(
                        audioList = t,
                        audioSources = listOf(SelectedAudioSourceEnum.SECTION_DETAIL),
                        context = this,
                        title = program?.name,
                        subtitle = sectionName
                    )
                } else {
                    showConnectionErrorDialogWithAccept(
                        onAccept = {
                            signalPresenter.setSignalEnabled(false)
                            audioServiceManager.playerState = null
                            audioServiceManager.playAudioList(
                                audioList = t,
                                audioSources = listOf(SelectedAudioSourceEnum.SECTION_DETAIL),
                                context = this,
                                title = program?.name,
                                subtitle = sectionName
                            )
                        },
                        onCancel = {
                            with(binding.c.adapter as? SectionAdapter) {
                                this?.audios?.filterIsInstance<BaseAudioVO>()?.forEach { audio -> audio.isLoading = false }
                                this?.notifyDataSetChanged()
                            }
                        }
                    )
                }
            }
        )

        presenter.getLoadingLiveData().observe(
            this,
            Observer {
                // Reacts only when a share URL is present: it shares the text and then asks the
                // presenter for the next page.
                if (it.shareUrl != null) {
                    it.shareUrl?.let { url ->
                        shareText(
                            url,
                            it.title,
                            true
                        )
                        presenter.loadNextPage()
                    }
                }
            }
        )

        presenter.getAudioListLiveData().observe(
            this,
            Observer { items ->
                val adapter = binding.c.adapter as SectionAdapter
                adapter.audios = items.toMutableList()
                adapter.timeStamp = presenter.getPagination()?.totalElements ?: 0L
                adapter.notifyDataSetChanged()
            }
        )

        // Loading changes are forwarded only while the pending playback includes SECTION_DETAIL,
        // so loads started from other sources leave this list alone.
        audioServiceManager.loadingLiveData.observe(
            this,
            Observer { isLoading ->
                audioServiceManager.pendingLiveData.value?.let { source ->
                    if (source.first.contains(SelectedAudioSourceEnum.SECTION_DETAIL)) {
                        presenter.updateAudioStatus(source.second, isLoading)
                    }
                }
            }
        )

        // A source event updates the selected status with the pending audio id only while
        // SECTION_DETAIL is among the pending sources.
        audioServiceManager.audioSourceEvent.observe(
            this,
            { event ->
                event?.content?.let { source ->
                    audioServiceManager.pendingLiveData.value?.let { pending ->
                        if (pending.first.contains(SelectedAudioSourceEnum.SECTION_DETAIL)) {
                            presenter.setSelectedAudioStatus(pending.second, source.first)
                        }
                    }
                }
            }
        )

        presenter.getErrorLiveData().observe(
            this,
            {
                // Nothing changes while playRequested holds null. When a play was requested, the
                // selected status is replaced by a fixed pair instead of the error pair.
                with(binding.c.adapter as SectionAdapter) {
                    audioServiceManager.playRequested.value?.let { requested ->
                        selectedAudioStatus = if (requested) Pair("", "") else it

                        val loadables = audios.filterIsInstance<Loadable>()
                        // All loading flags are cleared when no loadable matches the failed id.
                        // Otherwise only the matching item is cleared.
                        if (loadables.isEmpty() || !loadables.any { audio -> audio.id == it.first }) {
                            loadables.forEach { audio -> audio.setLoading(false) }
                        } else {
                            loadables.filter { audio -> audio.id == it.first }.forEach { audio -> audio.setLoading(false) }
                        }

                        notifyDataSetChanged()
                    }
                }
            }
        )

        // Each position event is consumed once. For example, 95500 ms becomes 95 progress seconds.
        audioServiceManager.positionLiveData.observe(
            this,
            { event ->

                event.getContentIfNotHandled()?.let { position ->
                    val adapter = binding.c.adapter as SectionAdapter
                    val current = audioServiceManager.currentAudioLiveData.value?.second

                    current?.let {
                        it.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
                        // Progress is copied to the list item whose audioId matches the current
                        // audio.
                        val audio = adapter.audios.filterIsInstance<BaseAudioVO>()
                            .firstOrNull { audio -> audio.audioId == current.audioId }
                        if (audio != null) {
                            audio.progressSeconds = it.progressSeconds

                            // The redraw targets the index of the current object itself, found by
                            // equality. When that object is not in the list, nothing is redrawn
                            // even though the matching item's progress changed.
                            adapter.audios.indexOf(it).let { index ->
                                if (index != -1) adapter.notifyItemChanged(index, it)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Ads are destroyed before super, while the binding is still in use.
     */
    override fun onDestroy() {
        (binding.c.adapter as? SectionAdapter)?.destroyAds()
        super.onDestroy()
    }

    override fun onPause() {
        (binding.c.adapter as? SectionAdapter)?.pauseAds()
        // Removes the expand observer so that onResume, which adds it again, does not stack
        // duplicates.
        audioServiceManager.expandLiveData.removeObservers(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.c.adapter as? SectionAdapter)?.resumeAds()

        audioServiceManager.expandLiveData.observe(
            this,
            { event ->
                backPressedCallback.isEnabled =
                    (audioPlayerSheet != null && event.content == true) || audioPlayerSheet == null

                // An unhandled collapse (false) reloads the first page. An unhandled expand (true)
                // does nothing here.
                event?.getContentIfNotHandled()?.let { isExpanded ->
                    if (!isExpanded) presenter.loadFirstPage()
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        binding.c.addOnScrollListener(recyclerScrollListener)
        binding.b.addOnOffsetChangedListener(offsetListener)

        (binding.c.adapter as? SectionAdapter)?.let { adapter ->
            adapter.resumeAds()

            // After returning, only the item matching the last played audio id is marked loading,
            // and every other loadable is cleared.
            audioServiceManager.lastAudioId?.let {
                adapter.audios.filterIsInstance<Loadable>().forEach { a -> a.setLoading(a.id == it) }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onStop() {
        // Removed in the reverse of the onStart setup, so a later onStart does not register the
        // listeners twice.
        binding.c.removeOnScrollListener(recyclerScrollListener)
        binding.b.removeOnOffsetChangedListener(offsetListener)
        super.onStop()
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
