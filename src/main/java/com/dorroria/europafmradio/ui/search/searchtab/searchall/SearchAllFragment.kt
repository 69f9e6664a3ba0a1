/*
 * Shows the combined search results: up to three programs, three news items and three audio cuts,
 * each group led by its PropertySearchEntityTypeEnum header, built from the activity-scoped
 * SearchPresenter's filterLiveData. Playback state from searchResultsLiveData and
 * AudioServiceManager is copied onto the adapter's items, and events from the fragment-scoped
 * SearchTabPresenter open program detail, a custom tab or a share sheet. The query and login
 * observers are added in onResume and removed in onPause, so a query only triggers loadMore while
 * the fragment is resumed. All other observers follow the view lifecycle.
 */
package com.dorroria.europafmradio.ui.search.searchtab.searchall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentSearchTabBinding
import com.dorroria.europafmradio.extension.hideLoader
import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.europafmradio.extension.shareAudio
import com.dorroria.europafmradio.extension.showLoader
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.europafmradio.ui.search.SearchActivity
import com.dorroria.europafmradio.ui.search.SearchPresenter
import com.dorroria.europafmradio.ui.search.SearchPresenterImpl
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenterImpl
import com.dorroria.europafmradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchAllFragment
  : Fragment() {

  // Null outside the view lifecycle, between onCreateView and onDestroyView, so reads go through
  // ?. everywhere except right after inflate.
  var binding: FragmentSearchTabBinding? = null
  // The loader is shown only while this is true; the first filter result sets it to false and
  // resetAdapter sets it back to true.
  private var initialLoad = true

  // Read only from the fragment arguments; if ARG_SEARCH_URL is missing, the first non-blank query
  // in onResume throws UninitializedPropertyAccessException.
  private lateinit var searchUrl: String
  private var searchQuery: String = ""
  private var currentAudio: BaseAudioVO? = null

  private val searchTabPresenter: SearchTabPresenter by viewModel<SearchTabPresenterImpl>()

  private val searchPresenter: SearchPresenter by activityViewModel<SearchPresenterImpl>()

  private val audioServiceManager by inject<AudioServiceManager>()
  // Its offset is what loadMore receives; resetAdapter replaces it with a fresh SearchVO.
  private var lastSearch = SearchVO()

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    arguments?.also {
      it.getString("ARG_SEARCH_URL")?.also { url ->
        searchUrl = url
      }
    }
    binding = FragmentSearchTabBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  companion object {

    /**
     * Does nothing when the recycler holds no SearchAllAdapter. Otherwise it empties the items and
     * sets initialLoad back to true so the next load shows the loader again.
     */
    fun resetAdapter(fragment: SearchAllFragment) {
      val adapter = fragment.binding?.recycler?.adapter as? SearchAllAdapter
      if (adapter != null) {
        fragment.initialLoad = true
        adapter.items.clear()
        fragment.lastSearch = SearchVO()
        adapter.notifyDataSetChanged()
      }
    }

    /**
     * Copies at most the first three elements into a new list: 5 items give the first 3, 2 give
     * both, and empty gives emptyList().
     */
    fun <T> takeUpToThree(list: List<T>): List<T> {
      return if (list.isNotEmpty()) {
        ArrayList(list.subList(0, if (list.size > 3) 3 else list.size))
      } else {
        emptyList()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onPause() {
    // These observers were registered with the fragment as owner in onResume; without removing
    // them, each resume would add another copy and fire loadMore more than once.
    searchPresenter.loadingLiveData.removeObservers(this)
    searchTabPresenter.getExtraLiveData().removeObservers(this)
    (activity as? SearchActivity)?.onSearchTabPaused()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Cleared so the audio observer will share the same audio again after the fragment returns.
    currentAudio = null
    // The value is the query text. LiveData delivers its latest value when an observer is added,
    // so each resume re-issues the last non-blank query, and blank values are ignored.
    searchPresenter.loadingLiveData.observe(this) {
      if (it.isNotBlank()) {
        searchQuery = it
          searchPresenter.loadMore(lastSearch.offset, null, searchUrl, searchQuery)
      }
    }
    // Treated as a login flag; on true the empty state is refreshed with no result, so a non-empty
    // query shows the generic message.
    searchTabPresenter.getExtraLiveData().observe(this) { isUserLoggedIn ->
      if (isUserLoggedIn == true){
         updateEmptyState(null)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adapter calls changeActiveTab with a section type so the presenter can switch tabs.
    binding?.recycler?.adapter = SearchAllAdapter(Glide.with(this) as GlideRequests, searchTabPresenter, searchPresenter, ::changeActiveTab)

    searchTabPresenter.getProgramLiveData().observe(viewLifecycleOwner) { programVO ->
      val itemSelfLink = programVO.links.find { it.rel == "self" }
      itemSelfLink?.let { linkVO ->
        context?.let { context ->
          linkVO.href?.let { url ->
            ProgramDetailActivity.start(context, url)
          }
        }
      }
    }

    searchTabPresenter.getNewsLiveData().observe(viewLifecycleOwner) {
        it?.contentIfNotHandled?.let {
            activity?.openCustomTab(it.link, it.title)
        }
    }

    searchTabPresenter.getAudioLiveData().observe(viewLifecycleOwner) { audio ->
      if (currentAudio != audio) {
        audio.shareUrl?.let { url ->
          context?.apply {
            shareAudio(url, audio.title)
          }
          searchTabPresenter.trackSearchEvent()
        }
        currentAudio = audio
      }
    }

    // A true status clears the list first, so a new result replaces the old one instead of being
    // mixed with it.
    searchPresenter.filterLiveData.observe(viewLifecycleOwner) { (status, searchResult) ->
      if (status) {
        resetAdapter(this)
      }
      updateEmptyState(searchResult)
      initialLoad = false
      val programs = searchResult?.programs ?: mutableListOf()
      val news = searchResult?.webnews ?: mutableListOf()
      val cuts = searchResult?.audios ?: mutableListOf()
      searchResult?.also {
        val adapter = binding?.recycler?.adapter as SearchAllAdapter
        // Example: 5 programs, no news and 2 cuts give [PROGRAM, p1, p2, p3, AUDIO_CUT, c1, c2];
        // groups with nothing to show get no header. With a null result the items are left as they
        // were.
        adapter.items = mutableListOf<Any>().apply {
          val takeUpToThreePrograms = takeUpToThree(programs)
          if (takeUpToThreePrograms.isNotEmpty()) {
            add(PropertySearchEntityTypeEnum.PROGRAM)
            addAll(takeUpToThreePrograms)
          }
          val takeUpToThreeNews = takeUpToThree(news)
          if (takeUpToThreeNews.isNotEmpty()) {
            add(PropertySearchEntityTypeEnum.WEBNEWS)
            addAll(takeUpToThreeNews)
          }
          val takeUpToThreeCuts = takeUpToThree(cuts)
          if (takeUpToThreeCuts.isNotEmpty()) {
            add(PropertySearchEntityTypeEnum.AUDIO_CUT)
            addAll(takeUpToThreeCuts)
          }
        }
        adapter.notifyDataSetChanged()
      }

      // Freshly built items carry no playback state, so the latest status is applied here the same
      // way as in the searchResultsLiveData observer. Its first value is compared as an audio id,
      // and an empty pair is used while playRequested is true.
      val status = searchPresenter.searchResultsLiveData.value
      status?.let { audioStatus ->
        val adapter = binding?.recycler?.adapter as? SearchAllAdapter
        adapter?.selectedAudioStatus = if (audioServiceManager.playRequested.value == true) Pair("","") else audioStatus
        adapter?.items?.asSequence()?.filterIsInstance<BaseAudioVO>()?.let {
          // Loading flags are cleared only when no audio item matches the status id; a match
          // leaves every flag as it is.
          if (it.none { audio ->
                    audio.audioId == audioStatus.first
                  }){
            it.forEach { audio ->
              audio.isLoading = false
            }
          }
        }
        adapter?.items?.asSequence()?.filterIsInstance<NewsVO>()?.let {
          // Clears the first audio's loading flag only when no news item has an audio list that
          // contains the status id.
          if (it.none { news ->
                    news.audioList?.any { audio ->
                      audio.audioId == audioStatus.first
                    } == true
                  }){
            it.forEach { news ->
              news.audioList?.getOrNull(0)?.isLoading = false
            }
          }
        }
        adapter?.notifyDataSetChanged()
      }

      // Copies the last known playback position onto the current audio so its progress shows at
      // once, without waiting for the next tick.
      val currentPosition = audioServiceManager.positionLiveData.value
      currentPosition?.let { position ->
        val adapter = (binding?.recycler?.adapter as SearchAllAdapter)
        val audio = audioServiceManager.currentAudioLiveData.value?.second

        audio?.apply {
          // Example: 125400 ms becomes 125 seconds, since toSeconds drops the fraction.
          progressSeconds = TimeUnit.MILLISECONDS.toSeconds(position.content).toInt()
        }

        adapter.updateAudioItem(audio)
      }

    }

    searchPresenter.clearSearchLiveData.observe(viewLifecycleOwner) {
      if (it) {
        // The query is emptied before updateEmptyState so that the empty-search message shows
        // instead of the generic one.
        searchQuery = ""
        resetAdapter(this)
        updateEmptyState(null)
      }
    }

    searchPresenter.isLoading.observe(viewLifecycleOwner) {
      // Once the first result has arrived, later loads keep the loader hidden until resetAdapter
      // runs.
      if (it && initialLoad) {
        showLoader()
      } else {
        hideLoader()
      }
    }

    // Runs on every position update and writes the progress, in whole seconds, into the current
    // audio before handing it to the adapter.
    audioServiceManager.positionLiveData.observe(viewLifecycleOwner){
      val position = it.content
      val adapter = (binding?.recycler?.adapter as SearchAllAdapter)
      val audio = audioServiceManager.currentAudioLiveData.value?.second

      audio?.apply {
        progressSeconds = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
      }

      adapter.updateAudioItem(audio)
    }

    // Same status handling as after a filter result: set the adapter's selected audio and clear
    // stale loading flags when the id is not among the items.
    searchPresenter.searchResultsLiveData.observe(viewLifecycleOwner) { status ->
      val adapter = binding?.recycler?.adapter as? SearchAllAdapter
      adapter?.selectedAudioStatus = if (audioServiceManager.playRequested.value == true) Pair("","") else status
      adapter?.items?.asSequence()?.filterIsInstance<BaseAudioVO>()?.let {
        if (it.none { audio ->
          audio.audioId == status.first
        }){
          it.forEach { audio ->
            audio.isLoading = false
          }
        }
      }
      adapter?.items?.asSequence()?.filterIsInstance<NewsVO>()?.let {
        if (it.none { news ->
          news.audioList?.any { audio ->
            audio.audioId == status.first
          } == true
        }){
          it.forEach { news ->
            news.audioList?.getOrNull(0)?.isLoading = false
          }
        }
      }
      adapter?.notifyDataSetChanged()
    }
  }

  // The delegated property's own JVM getter is getSearchPresenter.
  @JvmName("searchPresenterOf")
  fun getSearchPresenter() = searchPresenter

  // Invoked by the adapter and passes the section type on to the presenter.
  private fun changeActiveTab(type: PropertySearchEntityTypeEnum) {
    searchPresenter.selectType(type)
  }

  // An empty query always shows the empty-search message. Otherwise the view shows only for a null
  // result or when all three lists are empty; a null list counts as not empty, so empty programs
  // with null audios keep the view hidden.
  private fun updateEmptyState(
    searchVO: SearchVO?
  ) {
    binding?.apply {
      val empty = if (searchQuery.isEmpty()) {
        tvEmptySearch.text = resources.getString(R.string.error_empty_search)
        true
      } else {
        val noResultsFound = searchVO == null
        val noResultsToShow = noResultsFound ||
            ((searchVO?.programs?.isEmpty() == true) &&
                (searchVO?.audios?.isEmpty() == true) &&
                (searchVO?.webnews?.isEmpty() == true))
        if (noResultsToShow) {
          tvEmptySearch.text = resources.getString(R.string.error_genric)
        }
        noResultsToShow
      }
      ivEmptySearch.visibility = if (empty) View.VISIBLE else View.GONE
      tvEmptySearch.visibility = if (empty) View.VISIBLE else View.GONE
    }
  }
}
