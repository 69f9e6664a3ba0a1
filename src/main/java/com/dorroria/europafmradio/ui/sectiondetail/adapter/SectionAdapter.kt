/*
 * Binds section audios into rows of an ads-capable RecyclerView adapter and reflects playback
 * state on each row's play button. The list lives in the parent's items and is exposed through
 * audios. selectedAudioStatus holds an audio id and a broadcast state that every bind compares
 * against its row. A play click first marks only that row's audio as loading and redraws all rows,
 * then hands the audio to the presenter as the selected program.
 */
package com.dorroria.europafmradio.ui.sectiondetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.databinding.ItemSectionDetailBinding
import com.dorroria.europafmradio.extension.applyItemBackground
import com.dorroria.europafmradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class SectionAdapter(private val sectionDetailPresenter: SectionDetailPresenter, adUnit: String) : RecyclerViewAdsAdapter(adUnit, null) {
    /**
     * First is the audio id to match, second the AudioBroadcastConstants state for that row; it is
     * read only during bind, so a change shows once rows are rebound.
     */
    var selectedAudioStatus: Pair<String, String> = Pair("", "")
    /**
     * Setting copies the given list into a new mutable list and does not notify the adapter.
     */
    var audios: List<Any>
        get() = items
        set(value) { items = value.toMutableList() }
    var timeStamp: Long
        get() = timestamp
        set(value) { timestamp = value }

    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SectionDetailItemViewholder(ItemSectionDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            { sectionDetailPresenter.setSelectedProgram(it) },
            {
                // Only the clicked audio is flagged as loading
                items.filterIsInstance<BaseAudioVO>().map { item -> item.isLoading = item.audioId == it }
                // All rows are redrawn because the row that was loading before must also lose its
                // loading look.
                notifyDataSetChanged()
            })
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SectionDetailItemViewholder).apply {
            // Non-ad rows are expected to hold BaseAudioVO items at the holder's binding position.
            with(items[bindingAdapterPosition] as BaseAudioVO) {
                val selectedStatus = selectedAudioStatus
                val itemsCount = itemCount
                binding.run {
                    sectionDetailItemDateTextview.text = date.replace("-", "/")
                    sectionDetailItemDurationTextview.text = TimeUtils.formatSecondsAsTime(duration)
                    sectionDetailItemTitleTextview.text = title
                    // A loading row starts with its button disabled and reset, and the status
                    // branch below may re-enable it.
                    sectionDetailItemPlayImageview.setButtonEnabled(!isLoading)
                    if (isLoading) {
                        sectionDetailItemPlayImageview.reset()
                    }
                    // The loading flag is set before the presenter hears of the selection.
                    sectionDetailItemPlayImageview.setOnButtonClickListener {
                        onPlayClick(audioId)
                        setSelectedProgram.invoke(this@with)
                    }
                    when {
                        // Only the selected row gets the broadcast state: PLAYING clears loading
                        // and shows it playing, and PLAYING_AD does the same but passes true as
                        // the last updateState argument.
                        selectedStatus.first == audioId -> {
                            when (selectedStatus.second) {
                                AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                                    this@with.isLoading = false
                                    sectionDetailItemPlayImageview.setButtonEnabled(true)
                                    sectionDetailItemPlayImageview.updateState(getProgressPercentage(), true, false)
                                }
                                AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                                    this@with.isLoading = false
                                    sectionDetailItemPlayImageview.setButtonEnabled(true)
                                    sectionDetailItemPlayImageview.updateState(getProgressPercentage(), true, true)
                                }
                                // While still loading, a stopped row keeps the disabled, reset
                                // button set above.
                                AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                                    if (!this@with.isLoading) {
                                        sectionDetailItemPlayImageview.updateState(getProgressPercentage(), false, false)
                                    }
                                }
                                // A paused row that is still loading is re-enabled and drawn as
                                // playing, with its loading flag left set.
                                AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                                    if (!this@with.isLoading) {
                                        sectionDetailItemPlayImageview.updateState(getProgressPercentage(), false, false)
                                    } else {
                                        sectionDetailItemPlayImageview.setButtonEnabled(true)
                                        sectionDetailItemPlayImageview.updateState(getProgressPercentage(), true, false)
                                    }
                                }
                            }
                        }
                        // Unselected rows that aren't loading are enabled and drawn as not
                        // playing, while unselected loading rows keep their reset button.
                        !this@with.isLoading -> {
                            sectionDetailItemPlayImageview.setButtonEnabled(true)
                            sectionDetailItemPlayImageview.updateState(getProgressPercentage(), false, false)
                        }
                    }
                }
                // The background is chosen from the row's layout position and the total item
                // count.
                this@apply.applyItemBackground(layoutPosition, itemsCount)
            }
        }
    }

    class SectionDetailItemViewholder(val binding: ItemSectionDetailBinding,
                                      val setSelectedProgram: (BaseAudioVO) -> Unit,
                                      val onPlayClick: (String) -> Unit) : RecyclerView.ViewHolder(binding.root)
}
