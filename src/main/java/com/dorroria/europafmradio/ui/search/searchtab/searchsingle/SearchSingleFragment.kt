/*
 * Shows one tab of search results in a paged RecyclerView, holding either audio cuts or web news
 * depending on the type passed in the arguments. A query from the activity-scoped presenter's
 * loadingLiveData starts the first load. Pages come back through clearLiveData (audio cuts) or
 * historyLiveData (other types) and are merged into the SearchSingleAdapter by applyResults.
 * Scrolling to the end requests the next page from the stored offset. Query and page observers
 * live from onResume to onPause, while the rest follow the view lifecycle, all sharing
 * searchQuery, searchResult and firstPage.
 */
package com.dorroria.europafmradio.ui.search.searchtab.searchsingle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentSearchTabBinding
import com.dorroria.europafmradio.extension.addDividerDecoration
import com.dorroria.europafmradio.extension.hideProgress
import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.europafmradio.extension.shareAudio
import com.dorroria.europafmradio.extension.showProgress
import com.dorroria.europafmradio.ui.search.SearchActivity
import com.dorroria.europafmradio.ui.search.SearchPresenter
import com.dorroria.europafmradio.ui.search.SearchPresenterImpl
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenterImpl
import com.dorroria.europafmradio.ui.search.searchtab.searchsingle.adapter.SearchSingleAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Argument keys read in onCreateView; the type string must equal the value of a
 * PropertySearchEntityTypeEnum entry, or onCreateView throws.
 */
private const val ARG_SEARCH_URL = "ARG_SEARCH_URL"
private const val ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE"

class SearchSingleFragment : Fragment() {

    companion object {
        /**
         * Start index passed to loadMore whenever a new query arrives.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * viewModel gives a presenter owned by this fragment, while activityViewModel shares one with
     * the hosting activity and so with the other tabs.
     */
    private val tabPresenterLazy = viewModel<SearchTabPresenterImpl>()
    private val presenterLazy = activityViewModel<SearchPresenterImpl>()
    private val audioServiceLazy = inject<AudioServiceManager>()

    private val audioService: AudioServiceManager
        get() = audioServiceLazy.value
    private val tabPresenter: SearchTabPresenter
        get() = tabPresenterLazy.value
    val presenter: SearchPresenter
        get() = presenterLazy.value

    /**
     * Set only when the URL argument is present; any later read without it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchUrl: String
    private lateinit var searchType: PropertySearchEntityTypeEnum
    var binding: FragmentSearchTabBinding? = null

    /**
     * Stays empty until a non-blank query arrives; paging and the empty-state prompt both depend
     * on it.
     */
    private var searchQuery: String = ""
    /**
     * The last page received; its offset and totalElements drive paging.
     */
    private var searchResult: SearchVO = SearchVO()
    private var currentAudio: BaseAudioVO? = null
    /**
     * Progress is shown only while this is true, so it is reset whenever the list is cleared.
     */
    private var firstPage = true

    // Requests the next page once the end of the list becomes visible
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                // A null loading value also blocks paging, since only an explicit false passes.
                if (presenter.isLoading.value == false) {
                    val visibleItemCount = it.childCount
                    val totalItemCount = it.itemCount
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    // For example, 5 visible rows starting at position 15 in 20 items gives 5 + 15
                    // >= 20, so the last row is on screen; an empty list reports position -1 and
                    // is skipped.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0 &&
                        searchQuery.isNotBlank()
                    ) {
                        // With offset 20 of 45 another page is requested; at 45 of 45 paging
                        // stops.
                        if (searchResult.offset < searchResult.totalElements) {
                            presenter.loadPage(searchResult.offset, searchType, searchUrl, searchQuery)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replacing searchResult with a fresh SearchVO means the next page received compares unequal
     * and gets applied; firstPage is reset even if the adapter is of another type.
     */
    fun resetResults() {
        firstPage = true
        binding?.recyclerView?.adapter?.let { adapter ->
            when (adapter) {
                is SearchSingleAdapter -> {
                    adapter.audios.clear()
                    adapter.news.clear()
                    searchResult = SearchVO()
                    firstPage = true
                    adapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }

    /**
     * An offset above 10 is treated as a later page and appended, and anything else replaces the
     * list: offset 10 replaces, while offset 20 appends.
     */
    private fun applyResults(result: SearchVO) {
        firstPage = false
        (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.let {
            when (searchType) {
                PropertySearchEntityTypeEnum.AUDIO_CUT -> {
                    updateEmptyState(result.audios)
                    if (result.offset > 10) it.audios.addAll(result.audios)
                    else it.audios = result.audios.toMutableList()
                    // searchResult now holds the adapter's own list, so later equality checks see
                    // the appended items too.
                    searchResult.audios = it.audios
                }

                PropertySearchEntityTypeEnum.WEBNEWS -> {
                    updateEmptyState(result.webnews)
                    if (result.offset > 10) it.news.addAll(result.webnews)
                    else it.news = result.webnews.toMutableList()
                    searchResult.webnews = it.news
                }

                else -> {}
            }
            // nextPage is the count still to fetch, e.g. 45 - 20 = 25; loading stays true while
            // offset <= total, including 45 of 45.
            it.totalCount = result.totalElements
            it.nextPage = searchResult.totalElements - searchResult.offset
            it.loading = searchResult.offset <= searchResult.totalElements
            it.notifyDataSetChanged()
        }
        // Reapplies the current selection after the list is rebuilt; while playRequested is true
        // the selection is cleared with an empty pair.
        presenter.searchResultsLiveData.value?.let { data ->
            (binding?.recyclerView?.adapter as? SearchSingleAdapter)?.let { adapter ->
                adapter.selectedAudioStatus = if(audioService.playRequested.value == true) Pair("","") else data

                // No item matches the selected audio, so none of them may show a loading state
                if(!adapter.audios.any { it.audioId == data.first })
                    adapter.audios.forEach { it.isLoading = false }

                adapter.notifyDataSetChanged()
            }
        }

        (audioService.positionLiveData.value)?.let { timer ->
            val currentDuration = timer.content

            // Restores the playback progress of the current item, converting milliseconds to whole
            // seconds, e.g. 95500 ms becomes 95.
            val adapter = binding?.recyclerView?.adapter as SearchSingleAdapter
            val item = (audioService.currentAudioLiveData.value)?.second?.apply {
                this.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDuration).toInt()
            }
            adapter.updateItem(item)
        }
    }


    /**
     * Arguments are read before inflating so that searchType is available when onViewCreated
     * builds the adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.getString(ARG_SEARCH_URL)?.let {
            searchUrl = it
        }
        val type = arguments?.getString(ARG_SEARCH_TYPE)
        searchType = PropertySearchEntityTypeEnum.entries.find {
            it.value == type
        }!!

        binding = FragmentSearchTabBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks see a null binding, and their safe calls skip the view work.
        binding = null
    }

    /**
     * Removes exactly the observers that onResume registers with this fragment as owner, using the
     * same type branch, so resuming does not stack duplicate observers or scroll listeners.
     */
    override fun onPause() {
        presenter.loadingLiveData.removeObservers(this)
        tabPresenter.getExtraLiveData().removeObservers(this)
        when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> presenter.clearLiveData.removeObservers(this)
            else -> presenter.historyLiveData.removeObservers(this)
        }
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        (activity as? SearchActivity)?.onSearchTabPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.addOnScrollListener(scrollListener)

            // A query only loads when it differs from the stored one, so returning to the tab with
            // the same query does not reload it.
            presenter.loadingLiveData.observe(this) {
                if (it.isNotBlank()) {
                    if (searchQuery != it) {
                        presenter.loadMore(DEFAULT_INDEX, searchType, searchUrl, it)
                        searchQuery = it
                    }
                }
            }
        }

        tabPresenter.getExtraLiveData().observe(this, SearchSingleObserver(this, 0))

        when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> {
                // Observed with the fragment as owner rather than the view lifecycle, so removal
                // in onPause is what stops updates.
                presenter.clearLiveData.observe(this) { data ->
                    (data.second).let { resultReceived ->
                        if (searchResult != resultReceived || resultReceived.audios.isEmpty()) {
                            // A true first value clears the list before the new page is stored
                            // and applied.
                            if (data.first) resetResults()
                            // A page is applied when it differs from the stored one or has no
                            // audio, so empty results still refresh the empty state.
                            searchResult = resultReceived
                            applyResults(resultReceived)
                        }
                    }
                }
            }

            else -> {
                // Same flow as the audio branch, checking webnews instead.
                presenter.historyLiveData.observe(this) { data ->
                    (data.second).let { resultReceived ->
                        if (searchResult != resultReceived || resultReceived.webnews.isEmpty()) {
                            if (data.first) resetResults()
                            searchResult = resultReceived
                            applyResults(resultReceived)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.let {
            // The adapter is created once the view exists; the divider is added to the
            // RecyclerView only for audio cuts.
            it.adapter = SearchSingleAdapter(Glide.with(this) as GlideRequests, searchType, tabPresenter, presenter).apply {
                if (searchType == PropertySearchEntityTypeEnum.AUDIO_CUT)
                    it.addDividerDecoration()
            }
        }

        presenter.errorLiveData.observe(viewLifecycleOwner, SearchSingleObserver(this, 1))

        // Opens the link of each news item delivered here in a custom tab, using its title.
        tabPresenter.getNewsLiveData().observe(viewLifecycleOwner) { data ->
            data?.contentIfNotHandled?.let {
                activity?.openCustomTab(it.link, it.title)
            }
        }

        // Comparing with currentAudio keeps the same audio emitted again from being shared twice.
        tabPresenter.getAudioLiveData().observe(viewLifecycleOwner) { audio ->
            if (currentAudio != audio) {
                (audio.shareUrl)?.let { url ->
                    context?.shareAudio(url, audio.title, 4).apply {
                        // apply is called on a nullable result without a safe call, so tracking
                        // runs after the share call even when context is null.
                        tabPresenter.trackSearchEvent()
                    }
                }
                currentAudio = audio
            }
        }

        // Clearing searchQuery makes the next query count as new in the loadingLiveData observer,
        // and the empty list shows the search prompt.
        presenter.tabsLiveData.observe(viewLifecycleOwner) {
            if (it) {
                searchQuery = ""
                resetResults()
                updateEmptyState(emptyList<BaseAudioVO>())
            }
        }

        // Later pages show no progress overlay here; the adapter's loading flag covers them.
        presenter.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if(isLoading && firstPage) showProgress() else hideProgress()
        }

        // Same selection rule as in applyResults: without a matching audioId, no row keeps a
        // loading state.
        presenter.searchResultsLiveData.observe(viewLifecycleOwner) {
            (binding?.recyclerView?.adapter as SearchSingleAdapter).apply {
                this.selectedAudioStatus = if (audioService.playRequested.value == true) Pair("","") else it
                if(!this.audios.any { audio-> audio.audioId == it.first})
                    this.audios.forEach { audio ->
                        audio.isLoading = false
                    }
                this.notifyDataSetChanged()
            }
        }

        // Each position update rewrites the progress of the currently playing item in the list.
        audioService.positionLiveData.observe(viewLifecycleOwner) { timer ->
            val currentDuration = timer.content
            (binding?.recyclerView?.adapter as SearchSingleAdapter).apply {
                val item = (audioService.currentAudioLiveData.value)?.second?.apply {
                    this.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDuration).toInt()
                }
                this.updateItem(item)
            }
        }
    }

    /**
     * An empty query shows the prompt before an empty list is checked; the image visibility is set
     * in each branch, and the branch result becomes emptyText's visibility.
     */
    private fun updateEmptyState(list: List<Any>) {
        binding?.let {
            it.emptyText.visibility = when {
                searchQuery.isEmpty() -> {
                    it.emptyImage.visibility = View.VISIBLE
                    it.emptyText.text = resources.getString(R.string.special_search_tab_search_prompt)
                    View.VISIBLE
                }

                list.isEmpty() -> {
                    it.emptyText.text = resources.getString(R.string.special_search_tab_search_empty)
                    it.emptyImage.visibility = View.VISIBLE
                    View.VISIBLE
                }

                else -> {
                    it.emptyImage.visibility = View.GONE
                    View.GONE
                }
            }
        }
    }
}
