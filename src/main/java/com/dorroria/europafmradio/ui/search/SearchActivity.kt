package com.dorroria.europafmradio.ui.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.dorroria.europafmradio.databinding.ActivitySearchBinding
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.search.adapter.SearchViewPagerAdapter
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PropertySearchVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Search screen, started from the main screen's search action. One page per tab of the search
 * property: "all" results, or the results of one type. The term typed is searched half a second
 * after the last change, or at once with the keyboard's search action; the pages observe it
 * through the presenter. Results act here: an audio, or a news item's audio, plays.
 */
class SearchActivity : EuropaFmBaseActivity() {

    companion object {
        private const val SEARCH_DELAY_MILLIS = 500L
    }

    private lateinit var binding: ActivitySearchBinding
    private val presenter: SearchPresenter by viewModel<SearchPresenterImpl>()
    private val audioService: AudioServiceManager by inject()
    private val handler = Handler(Looper.getMainLooper())
    private val searchTextRunnable = SearchTextRunnable(this)

    var searchEditText: EditText? = null

    /**
     * Runs once connected: the tabs load from the search property while none are shown.
     */
    override fun setupContent() {
        if (presenter.navigationLiveData.value.isNullOrEmpty()) {
            presenter.loadSearchTabsByUrl()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        searchEditText = binding.searchEditText.apply {
            setOnEditorActionListener(SearchActionListener(this@SearchActivity))
            setOnTouchListener(ClearButtonTouchListener(this))
            doAfterTextChanged {
                handler.removeCallbacks(searchTextRunnable)
                handler.postDelayed(searchTextRunnable, SEARCH_DELAY_MILLIS)
            }
        }

        binding.pager.adapter = SearchViewPagerAdapter(this).apply { searchItems = emptyList() }

        presenter.navigationLiveData.observe(this) { tabs ->
            val searchItems = tabs.filterIsInstance<PropertySearchVO>()
            (binding.pager.adapter as SearchViewPagerAdapter).apply {
                this.searchItems = searchItems
            }.notifyDataSetChanged()
            TabLayoutMediator(binding.tabs, binding.pager, TabConfigurator(searchItems)).attach()
        }

        // The "see all" of a result group opens the tab of its type.
        presenter.emptyLiveData.observe(this) { type ->
            val index = (binding.pager.adapter as SearchViewPagerAdapter).searchItems.indexOfFirst {
                it.entityType == type
            }
            if (index != -1) {
                binding.pager.currentItem = index
            }
        }

        // Only what is asked while this screen lives plays, not a value kept from before.
        val playedAudios = presenter.refreshLiveData.value
        presenter.refreshLiveData.observe(this) { audios ->
            if (audios !== playedAudios) play(audios)
        }
        val playedNews = presenter.errorMessageLiveData.value
        presenter.errorMessageLiveData.observe(this) { news ->
            if (news !== playedNews) news.audioList?.let { play(it) }
        }

        // The rows show the state of the audio that plays.
        audioService.sourceEvent.observe(this) { event ->
            val state = event?.peekContent()?.first ?: return@observe
            presenter.search(audioService.currentAudioLiveData.value?.second?.audioId ?: "", state)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        handler.removeCallbacks(searchTextRunnable)
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * A blank term clears the results; any other term is searched by every tab.
     */
    fun search(term: String) {
        if (term.isBlank()) {
            presenter.refreshSearch()
        } else {
            presenter.onQueryChanged(term)
        }
    }

    /**
     * The keyboard's search action searches the term at once.
     */
    fun onSearchAction() {
        handler.removeCallbacks(searchTextRunnable)
        searchTextRunnable.run()
        hideKeyboard()
    }

    /**
     * A tab left (another one shown, or the screen left) takes the keyboard away.
     */
    fun onSearchTabPaused() {
        hideKeyboard()
    }

    private fun play(audios: List<BaseAudioVO>) {
        audioService.playAudioList(audios, listOf(SelectedAudioSourceEnum.SEARCH), this)
    }

    private fun hideKeyboard() {
        searchEditText?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
