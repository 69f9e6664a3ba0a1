/*
 * Shows one mixed list of search results: programs, audio cuts and news items, with section title
 * rows between them. The runtime type of each element in items picks a view type from
 * PropertySearchEntityTypeEnum ordinals, and onCreateViewHolder and onBindViewHolder switch on
 * those same numbers, so the three must stay in step. Playback state reaches the rows in two ways.
 * One is the selectedAudioStatus pair read during binding. The other is updateAudioItem and
 * onReproduceAudioClick, which change the item objects in place and then notify the adapter. The
 * view holders send clicks back to the presenters and into onReproduceAudioClick.
 */
package com.dorroria.europafmradio.ui.search.searchtab.searchall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemNewsSearchViewholderBinding
import com.dorroria.europafmradio.databinding.ItemProgramAudiosBinding
import com.dorroria.europafmradio.databinding.ItemScheduleProgramBinding
import com.dorroria.europafmradio.databinding.ItemSearchTitleBinding
import com.dorroria.europafmradio.ui.main.schedule.scheduleday.adapter.ScheduleDayAdapter.BroadcastProgramViewHolder
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder
import com.dorroria.europafmradio.ui.search.SearchPresenter
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setClickListener
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

/**
 * changeActiveTab is called with a section's enum value when that section title's open-tab link is
 * tapped.
 */
class SearchAllAdapter(private val glide: GlideRequests,
                       private val presenter: SearchTabPresenter,
                       private val searchPresenter: SearchPresenter,
                       private val changeActiveTab: (PropertySearchEntityTypeEnum) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds BaseAudioVO, ProgramVO and NewsVO results, plus PropertySearchEntityTypeEnum values
     * that stand for section titles; any other element type ends in the title branch and fails its
     * cast when bound.
     */
    var items: MutableList<Any> = mutableListOf()
    /**
     * First is compared with an audio id and second with an AudioBroadcastConstants state when
     * news and audio rows are bound.
     */
    var selectedAudioStatus = Pair<String, String>("", "")

    companion object {
        // Equal to the number of enum entries, which is one more than the largest ordinal, so
        // using it as the title view type cannot clash with any result type.
        val itemTypeCount = PropertySearchEntityTypeEnum.entries.size
    }

    override fun getItemCount() = items.size

    @Suppress("UNCHECKED_CAST")
    fun updateAudioItem(audio: BaseAudioVO?) {
        // The outer loop only checks whether a NewsVO or BaseAudioVO is present, and each such
        // item starts a full rescan of the list; a matching row is therefore changed and notified
        // once per outer item of its kind. A null audio does nothing.
        items.forEachIndexed { index, item ->
            if ((item is NewsVO)) {
                audio?.let { audioVO ->
                    items.forEachIndexed { newsVOIndex, newsOnlyVO ->
                        if (newsOnlyVO is NewsVO) {
                            if (newsOnlyVO.audioList != null) {
                                // A news item matches if any entry of its audioList has the id,
                                // but the progress is copied onto the first entry; with audioList
                                // [A, B] and an update for B, A's progressSeconds takes B's value.
                                val audioList = newsOnlyVO.audioList?.any {
                                    it.audioId == audioVO.audioId
                                } == true
                                if (audioList) {
                                    newsOnlyVO.audioList?.getOrNull(0)?.let {
                                        it.progressSeconds = audioVO.progressSeconds
                                        // The item is passed as payload, but the payload overload
                                        // below ignores it and does a full bind.
                                        notifyItemChanged(newsVOIndex, newsOnlyVO)
                                    }
                                }
                            }

                        }
                    }
                }
            } else if(item is BaseAudioVO) {
                audio?.let {audioVO ->
                    items.forEachIndexed { audioVOIndex, audioOnlyVO ->
                        if (audioOnlyVO is BaseAudioVO) {
                            if (audioOnlyVO.audioId == audioVO.audioId) {
                                audioOnlyVO.progressSeconds = audioVO.progressSeconds
                                notifyItemChanged(audioVOIndex, audioOnlyVO)
                            }
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onReproduceAudioClick(programId: String) {
        // Marks as loading only the audio whose audioId equals the argument and clears every other
        // one. For news, only the first audio is looked at.
        items.filterIsInstance<BaseAudioVO>()
            .forEach {
                it.isLoading = it.audioId == programId
            }
        items.filterIsInstance<NewsVO>()
            .forEach {
                val firstAudio = it.audioList?.getOrNull(0)?.audioId
                it.audioList?.getOrNull(0)?.isLoading = programId == firstAudio
            }
        // Any row may have changed its loading flag, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BaseAudioVO -> PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal
            is ProgramVO -> PropertySearchEntityTypeEnum.PROGRAM.ordinal
            is NewsVO -> PropertySearchEntityTypeEnum.WEBNEWS.ordinal
            // Section titles use a view type past all the enum's ordinals
            else -> itemTypeCount
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both bind paths use the same full bind, with no partial updates by payload.
        onBindViewHolder(holder, position, emptyList())
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int,
                                  payload: List<Any>) {
        // The item is read at holder.bindingAdapterPosition, not at the position argument.
        when (holder.itemViewType) {
            PropertySearchEntityTypeEnum.PROGRAM.ordinal -> {
                (holder as BroadcastProgramViewHolder).bind(items[holder.bindingAdapterPosition] as ProgramVO, null, null, false)
            }

            // Audio rows also get the current playback status and the total item count.
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> {
                (holder as ProgramAudiosItemViewHolder).bind(items[holder.bindingAdapterPosition] as BaseAudioVO, selectedAudioStatus, items.size)
            }

            PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> {
                (holder as SearchNewsItemViewHolder).bindNewsItem(items[holder.bindingAdapterPosition] as NewsVO, selectedAudioStatus)
            }

            else -> {
                (holder as TitleViewHolder).apply {
                    // Title rows store the section's enum value itself as the list element.
                    val itemEnum = items[holder.bindingAdapterPosition] as PropertySearchEntityTypeEnum
                    with(binding) {
                        val resources = root.resources
                        // PROGRAM and every enum value that is neither PROGRAM nor AUDIO_CUT show
                        // the open-tab link, and the latter get the news title; AUDIO_CUT hides
                        // the link. The visibility is set on every bind because holders are
                        // recycled across sections.
                        titleView.text = when (itemEnum) {
                            PropertySearchEntityTypeEnum.PROGRAM -> {
                                titleOpenTab.visibility = View.VISIBLE
                                resources.getString(R.string.title_radio_shows)
                            }

                            PropertySearchEntityTypeEnum.AUDIO_CUT -> {
                                titleOpenTab.visibility = View.GONE
                                resources.getString(R.string.title_audios)
                            }

                            else -> {
                                titleOpenTab.visibility = View.VISIBLE
                                resources.getString(R.string.title_news)
                            }

                        }
                        // The listener is set on each bind and captures this bind's itemEnum, so a
                        // recycled title reports the section it now shows.
                        titleOpenTab.setClickListener {
                            changeActiveTab(itemEnum)
                        }
                    }
                }
            }
        }
    }

    private fun createBroadcastProgramViewHolder(parent: ViewGroup,
                                                 presenter: SearchTabPresenter): BroadcastProgramViewHolder {
        val binding = ItemScheduleProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Tapping a program row goes to presenter.onProgramItemClicked.
        return BroadcastProgramViewHolder(binding, glide, presenter::onProgramItemClicked)
    }

    private fun createProgramUniqueAudioViewHolder(parent: ViewGroup, presenter: SearchTabPresenter): ProgramAudiosItemViewHolder {
        val binding = ItemProgramAudiosBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Wires selection to the search presenter, sharing to the tab presenter and play taps to
        // onReproduceAudioClick, so a tapped audio is marked loading across the list.
        return ProgramAudiosItemViewHolder(binding, searchPresenter::setSelectedProgram, presenter::shareSelectedAudio, ::onReproduceAudioClick, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must cover the same ordinals that getItemViewType returns; everything else, including
        // itemTypeCount, becomes a title row.
        return when (viewType) {
            PropertySearchEntityTypeEnum.PROGRAM.ordinal -> {
                createBroadcastProgramViewHolder(parent, presenter)
            }
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> {
                createProgramUniqueAudioViewHolder(parent, presenter)
            }
            PropertySearchEntityTypeEnum.WEBNEWS.ordinal-> {
                createNewsHolder(parent, presenter)
            }
            else -> {
                ItemSearchTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                    TitleViewHolder(this, changeActiveTab)
                }
            }
        }
    }

    private fun createNewsHolder(
        parent: ViewGroup,
        presenter: SearchTabPresenter
    ): SearchNewsItemViewHolder {
        val binding =
            ItemNewsSearchViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The container tap selects the news item, and the progress button both starts loading the
        // first audio and tells the search presenter which news audio is selected.
        return SearchNewsItemViewHolder(
            binding,
            glide,
            presenter::setNewsSelected,
            ::onReproduceAudioClick,
            searchPresenter::setSelectedAudioNews
        )
    }

    /**
     * Nested, not inner, so it reaches the adapter only through the callbacks passed in.
     */
    class SearchNewsItemViewHolder(val binding: ItemNewsSearchViewholderBinding,
                                           val glide: GlideRequests,
                                           val setSelectedNewsItem: (NewsVO) -> Unit,
                                           val onPlayClick: (String) -> Unit,
                                           val setSelectedAudioNews: (NewsVO) -> Unit) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * The progress button is drawn only for items with audiosLink. Its state comes from
         * comparing the status pair with the id of the first entry in audioList.
         */
        fun bindNewsItem(item: NewsVO, selectedNewsStatus: Pair<String, String>) {
            with(binding) {
                pretitleView.text = item.pretitle
                titleView.text = item.title
                linearLayoutItemNormalNewsContainer.setClickListener { setSelectedNewsItem(item) }

                // A missing image clears the view and the request is still made with Unit
                glide.load(item.image?.appendCropSuffix(Crop.CROP_MINIATURE_123_168) ?: run {
                    glide.clear(imageView)
                })
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(imageView)
                // Visibility depends on audiosLink, but play and progress always use audioList's
                // first entry.
                item.audiosLink?.let {
                    progressButton.apply {
                        visibility = View.VISIBLE

                        // Before the status is matched, the button gets enabled set to
                        // !hasAudio(), and reset() runs when hasAudio() is true; the state
                        // branches below may then override both.
                        setButtonEnabled(!item.hasAudio())
                        if (item.hasAudio()) {
                            reset()
                        }
                        // onPlayClick runs only if the item has a first audio, but
                        // setSelectedAudioNews runs on every tap.
                        setOnButtonClickListener {
                            item.audioList?.getOrNull(0)?.let { audio ->
                                onPlayClick(audio.audioId)
                            }
                            setSelectedAudioNews(item)
                        }
                        // Only the row whose first audio is the selected one enters the state
                        // branches. A state that none of the four cases names leaves the button as
                        // set above.
                        if (selectedNewsStatus.first == item.audioList?.getOrNull(0)?.audioId) {
                            when (selectedNewsStatus.second) {
                                // For NEW_STATE_PLAYING and NEW_STATE_PLAYING_AD, loading is cleared and the button is enabled.
                                // They differ only in the third updateState flag, false versus
                                // true.
                                AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                                    item.audioList?.getOrNull(0)?.let {
                                        it.isLoading = false
                                    }
                                    setButtonEnabled(true)
                                    // Progress falls back to 0 when there is no audio list or no
                                    // first entry.
                                    updateState(item.audioList?.getOrNull(0)?.getProgressPercentage() ?: 0,
                                            true,
                                            false)
                                }
                                AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                                    item.audioList?.getOrNull(0)?.let {
                                        it.isLoading = false
                                    }
                                    setButtonEnabled(true)
                                    updateState(item.audioList?.getOrNull(0)?.getProgressPercentage() ?: 0,
                                            true,
                                            true)
                                }
                                // For NEW_STATE_STOPPED, the state is redrawn only when the item has no audio;
                                // otherwise the earlier reset stands.
                                AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                                    if (!item.hasAudio()) {
                                        updateState(item.audioList?.getOrNull(0)?.getProgressPercentage() ?: 0,
                                                false,
                                                false)
                                    }
                                }
                                // When hasAudio() is true, a paused row is re-enabled and drawn
                                // with the second updateState flag true, as in the playing cases;
                                // otherwise it is drawn like a stopped row.
                                AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                                    if (!item.hasAudio()) {
                                        updateState(item.audioList?.getOrNull(0)?.getProgressPercentage() ?: 0,
                                                false,
                                                false)
                                    } else {
                                        setButtonEnabled(true)
                                        updateState(item.audioList?.getOrNull(0)?.getProgressPercentage() ?: 0,
                                                true,
                                                false)
                                    }
                                }
                            }
                        } else {
                            // Rows that are not selected are redrawn idle only when hasAudio() is
                            // false; otherwise the reset done earlier in this bind stands.
                            if (!item.hasAudio()) {
                                setButtonEnabled(true)
                                updateState(item.audioList?.getOrNull(0)?.getProgressPercentage() ?: 0,
                                        false,
                                        false)
                            }
                        }
                    }
                } ?: run {
                    // Hiding the button here matters because a recycled holder may still show it
                    // from an earlier news item with audio.
                    progressButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only keeps the binding and the callback; the text, link visibility and click listener are
     * set in onBindViewHolder.
     */
    private class TitleViewHolder(val binding: ItemSearchTitleBinding,
                                  val changeActiveTab: (PropertySearchEntityTypeEnum) -> Unit) : RecyclerView.ViewHolder(
            binding.root)
}
