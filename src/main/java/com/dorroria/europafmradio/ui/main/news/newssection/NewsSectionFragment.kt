/*
 * Shows one news section as a scrolling list with ads, audio playback state and pull-to-refresh.
 * The section arrives as a NewsMenuItemVO in the fragment arguments, is read in onCreateView, and
 * must be present before onViewCreated builds the adapter, because the ad unit is built from its
 * name. Presenter LiveData streams feed pages, empty and error states, and audio requests into a
 * NewsAdsAdapter. The scroll listener and swipe refresh ask the presenter for more data. For
 * local-radio sections, station changes from the activity-scoped signal presenter reload the list
 * and switch the ad unit. The binding lives only from onCreateView to onDestroyView, so every use
 * of it is null-checked.
 */
package com.dorroria.europafmradio.ui.main.news.newssection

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
import com.dorroria.europafmradio.databinding.FragmentNewsSectionBinding
import com.dorroria.europafmradio.extension.hideLoading
import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.europafmradio.extension.setupFragment
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.extension.toSlug
import com.dorroria.shared.ui.base.UpdateStationContract
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class NewsSectionFragment : Fragment(), UpdateStationContract, MainTrackeableFragment {

    companion object {
        /**
         * Key used to read the section from the arguments, both in onCreateView and when deciding
         * whether to follow station changes.
         */
        private const val ARG_KEY_MENU_ITEM = "ARG_KEY_MENU_ITEM"
    }

    var binding: FragmentNewsSectionBinding? = null
    /**
     * The arguments must carry this item: onViewCreated and loadSection read it without an
     * initialization check.
     */
    private lateinit var selectedSection: NewsMenuItemVO
    /**
     * Only ever set to true, on the first onResume, so after that any station change may trigger a
     * reload.
     */
    private var resumed = false
    /**
     * Set from the signal state when the station changes, passed once to updateItems, then
     * cleared.
     */
    var forceReload = false

    // Requests the next page once the end of the list becomes visible
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // The isLoading guard stops repeated requests while a page is pending. For example, 5
        // visible children starting at position 15 in a 20-item list gives 20 >= 20, which
        // requests the next page. An empty list reports position -1, so the inner check skips that
        // case.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                if (!presenter.isLoading) {
                    val visibleItemCount = it.childCount
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    val totalItemCount = it.itemCount
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        if (firstVisibleItemPosition >= 0) {
                            presenter.refresh()
                        }
                    }
                }
            }
        }
    }

    /**
     * The tracking toggle is mapped onto the presenter's loading flag, which also gates the scroll
     * listener's page requests.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        presenter.setLoading(enabled)
    }

    private val presenter: NewsSectionPresenter by viewModel<NewsSectionPresenterImpl>()
    /**
     * Activity-scoped, so station and signal state are shared with the other screens of the same
     * activity.
     */
    private val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()
    private val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    private val audioService: AudioServiceManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { args ->
            val menuItem = args.getParcelableCompat<NewsMenuItemVO>(ARG_KEY_MENU_ITEM)
            menuItem?.let {
                selectedSection = it
            }
        }
        return inflater.inflate(R.layout.fragment_news_section, container, false).apply {
            binding = FragmentNewsSectionBinding.bind(this)
        }
    }

    /**
     * Ads are destroyed while the adapter is still reachable; the binding is dropped only after
     * super.
     */
    override fun onDestroyView() {
        (binding?.list?.adapter as? NewsAdsAdapter)?.destroyAds()
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // The listener is removed here and added again in onResume, so resuming never stacks
        // duplicate listeners.
        binding?.let { l ->
            l.list?.let { rv ->
                rv.removeOnScrollListener(scrollListener)
                (rv.adapter as? NewsAdsAdapter)?.pauseAds()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        binding?.let { l ->
            l.list?.let { rv ->

                (rv.adapter as? NewsAdsAdapter)?.let { adapter ->
                    if (adapter.items.isEmpty()) {
                        // First load when the adapter has nothing yet; the false argument asks the
                        // presenter not to write the cache.
                        loadSection(false)
                    }
                    rv.addOnScrollListener(scrollListener)

                    // Only the item whose id matches the last played audio is flagged as loading,
                    // and all others are cleared. Several rows can change, hence the full notify.
                    audioService.lastAudioId?.let { lastId ->
                        adapter.items.filterIsInstance<Loadable>().forEach { item ->
                            item.setLoading(item.id == lastId)
                        }
                        adapter.notifyDataSetChanged()
                    }

                    adapter.resumeAds()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragment()

        binding?.let { l ->
            l.list?.apply {
                layoutManager = LinearLayoutManager(context)
                // The ad unit is the news ad id plus "/" plus the slug of the section name.
                adapter = NewsAdsAdapter(
                    presenter,
                    Glide.with(this@NewsSectionFragment) as GlideRequests,
                    adUnit = context.resources.getString(R.string.dfp_news_id) + "/" + selectedSection.name.toSlug(),
                    mainPresenter = mainPresenter,
                    stationNameProvider = signalPresenter.signalLiveData::getValue
                )
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // Change animations are turned off first, and then the animator is removed
                // entirely. The earlier cast assumes the default animator is a SimpleItemAnimator.
                itemAnimator = null
            }
        }

        presenter.refreshState.observe(viewLifecycleOwner) {
            // The first value of the pair is the page of news and the second is the loading state.
            val articleList = it.first as NewsBlockItemVO?
            val loadingState = it.second
            val news = articleList?.news
            if (articleList == null || news == null) {
                (binding?.list?.adapter as? NewsAdsAdapter)?.items?.let {
                    // The empty state is shown only when nothing is listed yet; a missing page
                    // keeps rows that are already shown.
                    if (it.isEmpty()) {
                        hideLoading()
                        binding?.refresh?.isRefreshing = false
                        binding?.loading?.visibility = View.GONE
                        binding?.emptyState?.visibility = View.VISIBLE
                    }
                }
            } else {
                // The block title is set on the first item so the list can show it as a header.
                news.firstOrNull()?.section = articleList.title

                binding?.let { l ->

                    (l.list?.adapter as? NewsAdsAdapter)?.let { adapter ->

                        val section = if (selectedSection.type == NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST) {
                            // If we are in local radio list update section when move to new local radio
                            signalPresenter.signalLiveData.value?.frontPageUrl
                        } else {
                            presenter.getSectionTitle()
                        }

                        adapter.sectionName = section
                        adapter.loadingState = loadingState
                        adapter.updateItems(l.root.context, news.toMutableList(), forceReload)
                        if (forceReload) {
                            forceReload = false
                        }
                        // Posted so that it runs after the list has handled the update.
                        l.list?.post(NewsSectionShowContentRunnable(this@NewsSectionFragment))

                        l.refresh?.isRefreshing = false
                        hideLoading()
                    }
                }
            }
        }

        // Every emission is handled as a failed load, whatever its value.
        presenter.loadingState.observe(viewLifecycleOwner) {
            hideLoading()
            binding?.refresh?.isRefreshing = false
            binding?.loading?.visibility = View.GONE
            binding?.emptyState?.visibility = View.VISIBLE
        }

        // If audio is already active, the list plays at once. Otherwise the user is asked to
        // confirm: accepting turns the signal off, clears the player state and plays the news
        // audio, while cancelling resets the adapter's audio states.
        presenter.newsList.observe(viewLifecycleOwner) { news ->
            if (audioService.isAudioActive()) {
                news.audioList?.let { audio ->
                    audioService.playAudioList(audio, listOf(SelectedAudioSourceEnum.NEWS), activity)
                }
            } else {
                activity?.showConnectionErrorDialogWithAccept(onAccept = {
                    signalPresenter.setSignalOn(false)
                    audioService.playerState = null
                    news.audioList?.let { audio ->

                        audioService.playAudioList(audio, listOf(SelectedAudioSourceEnum.NEWS), activity)
                    }
                }, onCancel = {
                    (binding?.list?.adapter as? NewsAdsAdapter)?.resetAudioStates()
                })
            }
        }

        audioService.sourceEvent.observe(viewLifecycleOwner) {
            // A null event or content stops the handler; only the id is used.
            val (id, _) = it?.content ?: return@observe
            audioService.pendingLiveData.observe(viewLifecycleOwner) {
                // Section info is kept only while the pending sources include NEWS; otherwise both
                // values are reset to empty strings.
                if (it.first.contains(SelectedAudioSourceEnum.NEWS)) {
                    presenter.setSectionInfo(it.second, id)
                } else {
                    presenter.setSectionInfo("", "")
                }
            }
        }

        presenter.emptyState.observe(viewLifecycleOwner) { pair ->
            (binding?.list?.adapter as? NewsAdsAdapter)?.let { newsAdapter ->
                audioService.playRequested.observe(viewLifecycleOwner) {
                    // While playback is requested, the status is cleared; otherwise the adapter
                    // shows the pair from emptyState.
                    newsAdapter.selectedNewsStatus = if (it!!) "" to "" else pair!!
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }

        presenter.errorState.observe(viewLifecycleOwner) {
            // The event is consumed once, so re-observing does not reopen the article's link.
            val news = it?.getContentIfNotHandled() ?: return@observe
            activity?.let { activity -> activity.openCustomTab(news.link, news.title) }
        }

        //The fragment whose listening to local radio change needs to reload page from main screen change
        if (arguments?.getParcelableCompat<NewsMenuItemVO>(ARG_KEY_MENU_ITEM)?.type == NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST) {
            signalPresenter.signalLiveData.observe(viewLifecycleOwner) {
                // Reloads only after the fragment has resumed once or while the signal is on. A
                // forced reload happens only when the signal is on, and the cache is written.
                if (resumed || signalPresenter.isSignalOn()) {
                    forceReload = signalPresenter.isSignalOn()
                    loadSection(true)
                    (binding?.list?.adapter as? NewsAdsAdapter)?.let { adapter ->
                        adapter.adUnit = resources.getString(R.string.dfp_news_id) + "/" +
                                it.name.toSlug()
                        adapter.removeAds()
                    }
                    signalPresenter.setSignalVisible(false)
                }
            }
        }

        audioService.positionLiveData.observe(viewLifecycleOwner) {
            // Stops when there is no current audio. The position arrives in milliseconds and is
            // truncated to seconds, so 90500 ms gives 90.
            val (_, newsItem) = audioService.currentAudioLiveData.value ?: return@observe
            newsItem?.let { audio ->
                audio.progressSeconds = TimeUnit.SECONDS.convert(it.content, TimeUnit.MILLISECONDS).toInt()
                (binding?.list?.adapter as? NewsAdsAdapter)?.setAudioPosition(
                    TimeUnit.SECONDS.convert(it.content, TimeUnit.MILLISECONDS).toInt(),
                    audio
                )
            }
        }

        binding?.refresh?.let { swipeRefresh ->
            swipeRefresh.setColorSchemeResources(R.color.loading_theme_accent)
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.loading_theme_background)
            // The refresh listener receives this fragment.
            swipeRefresh.setOnRefreshListener(NewsSectionRefreshListener(this))
        }
    }

    /**
     * Does nothing when the section has no link.
     */
    fun loadSection(writeCache: Boolean) {
        selectedSection.link?.let { link ->
            presenter.loadNews(link,
                writeCache,
                selectedSection.type,
                false
            )
        }
    }
}

/**
 * API 33 and later use the typed getParcelable. Older versions use the deprecated form with a safe
 * cast, which yields null when the stored value is another type.
 */
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable<Parcelable>(key) as? T
    }
