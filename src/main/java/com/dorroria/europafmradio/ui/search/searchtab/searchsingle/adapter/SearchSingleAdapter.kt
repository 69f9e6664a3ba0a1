/*
 * Backs a RecyclerView that shows search results of one entity type: audio cuts from audios, or
 * web news from news. searchType decides which list counts rows and which holder is created and
 * bound. When a later page exists, one extra loading row is appended at the end. Play clicks and
 * progress updates change flags and fields on the stored items, then notify the adapter so rows
 * redraw.
 */
package com.dorroria.europafmradio.ui.search.searchtab.searchsingle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dorroria.europafmradio.databinding.ItemLoadingBinding
import com.dorroria.europafmradio.databinding.ItemNewsSearchViewholderBinding
import com.dorroria.europafmradio.databinding.ItemProgramAudiosBinding
import com.dorroria.europafmradio.ui.customview.common.LoadingItemViewHolder
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.adapter.ProgramNotedAudiosAdapter.ProgramAudiosItemViewHolder
import com.dorroria.europafmradio.ui.search.SearchPresenter
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.europafmradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter.SearchNewsItemViewHolder
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum

class SearchSingleAdapter(
    val glide: GlideRequests,
    val searchType: PropertySearchEntityTypeEnum,
    val presenter: SearchTabPresenter,
    val searchPresenter: SearchPresenter
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Compared with the list size in getItemViewType to decide whether the trailing row is a
     * loading footer.
     */
    var totalCount: Int = 0
    /**
     * A value above zero adds the footer row in getItemCount, but only when the list is non-empty.
     */
    var nextPage: Int = 0
    /**
     * Read when the footer is bound, to show or hide its progress bar.
     */
    var loading = false
    var selectedAudioStatus: Pair<String, String> = Pair("", "")

    var audios: MutableList<BaseAudioVO> = mutableListOf()
    var news: MutableList<NewsVO> = mutableListOf()

    /**
     * Copies progressSeconds from vo into stored items and notifies those rows. A null vo, or a
     * searchType other than AUDIO_CUT and WEBNEWS, changes nothing.
     */
    fun updateItem(vo: BaseAudioVO?) {
        when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> {
                vo?.let { audioVO ->
                    audios.forEachIndexed { index, baseAudioVO ->
                        if (baseAudioVO.audioId == audioVO.audioId) {
                            baseAudioVO.progressSeconds = audioVO.progressSeconds
                            notifyItemChanged(index, baseAudioVO)
                        }
                    }
                }
            }
            PropertySearchEntityTypeEnum.WEBNEWS -> {
                vo?.let { audioVO ->
                    news.forEachIndexed { index, newsVO ->
                        val firstAudio = !newsVO.audioList.isNullOrEmpty()
                        // A news row matches if any of its audios has the id. The progress is
                        // still written onto its first audio.
                        if (firstAudio && newsVO.audioList!!.any { it.audioId == audioVO.audioId }) {
                            newsVO.audioList?.getOrNull(0)?.let {
                                it.progressSeconds = audioVO.progressSeconds
                                notifyItemChanged(index, newsVO)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Example: 10 audios with nextPage 2 gives 11 rows. An empty list gives 0 whatever nextPage
     * is.
     */
    override fun getItemCount(): Int {
        val items = when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> audios
            else -> news
        }

        return items.size + if (items.isNotEmpty() && nextPage > 0) 1 else 0
    }

    /**
     * View types are enum ordinals. Any other value, including the -1 footer type, gets a
     * LoadingItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> ProgramAudiosItemViewHolder(
                ItemProgramAudiosBinding.inflate(LayoutInflater.from(parent.context), parent),
                searchPresenter::setSelectedProgram,
                presenter::shareSelectedAudio,
                ::onReproduceAudioClick,
                false
            )
            PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> SearchNewsItemViewHolder(
                ItemNewsSearchViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                glide,
                presenter::setNewsSelected,
                ::onReproduceAudioClick,
                searchPresenter::setSelectedAudioNews
            )
            else -> LoadingItemViewHolder(
                ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent),
                false
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val items = when (searchType) {
            PropertySearchEntityTypeEnum.AUDIO_CUT -> audios
            else -> news
        }
        // Example: with 10 items and totalCount 25, position 10 is the footer (-1). Positions 0 to
        // 9 use searchType's ordinal.
        return if (position == items.size && position < totalCount) {
            -1
        } else {
            searchType.ordinal
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Reads the holder's own layout and binding positions rather than the position argument.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        when (getItemViewType(holder.layoutPosition)) {
            PropertySearchEntityTypeEnum.AUDIO_CUT.ordinal -> {
                // getOrNull skips binding when the position falls outside the list.
                audios.getOrNull(holder.bindingAdapterPosition)?.let { audio ->
                    (holder as ProgramAudiosItemViewHolder).bind(
                        audio,
                        selectedAudioStatus,
                        0
                    )
                }
            }
            PropertySearchEntityTypeEnum.WEBNEWS.ordinal -> {
                (holder as SearchNewsItemViewHolder).let {
                    news.getOrNull(it.bindingAdapterPosition)?.let { newsVO ->
                        it.bindNewsItem(newsVO, selectedAudioStatus)
                    }
                }
            }
            -1 -> {
                (holder as LoadingItemViewHolder).binding.progressBar.visibility =
                    if (loading) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Marks only the item whose audioId matches as loading and clears the flag on all others, in
     * both lists. For news, only each item's first audio is checked.
     */
    private fun onReproduceAudioClick(audioId: String) {
        news
            .filter { news -> !news.audioList.isNullOrEmpty() }
            .forEach { news ->
                news.audioList?.getOrNull(0)?.isLoading = news.audioList?.getOrNull(0)?.audioId == audioId
            }
        audios.forEach { audio -> audio.isLoading = audio.audioId == audioId }
        // A full redraw is used because a flag may change on any row, not just the clicked one.
        notifyDataSetChanged()
    }
}
