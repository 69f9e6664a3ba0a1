/*
 * Lists a program's audio episodes inside an ad-capable recycler adapter, giving each row a date,
 * a duration, a title, a share button and a play/progress button. Row callbacks go to the
 * presenter. A play click also marks only that audio as loading and redraws every row. Each row's
 * button state comes from its item together with `selectedAudioStatus`, a pair of audio id and
 * playback-state constant. Both `presenter` and `selectedAudioStatus` are lateinit, so they must
 * be assigned before the first row is created or bound.
 */
package com.dorroria.europafmradio.ui.programdetail.programnotedaudios.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemProgramAudiosBinding
import com.dorroria.europafmradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.extension.setClickListener
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class ProgramNotedAudiosAdapter(
    adUnit: String,
    pageType: String?
) : RecyclerViewAdsAdapter(adUnit, pageType) {

    /**
     * Builds rows only for non-ad positions; the parent adapter handles ad rows. The holder's
     * callbacks are bound to this adapter's presenter, so `presenter` must already be set here.
     */
    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemProgramAudiosBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProgramAudiosItemViewHolder(
            binding = binding,
            setSelectedItem = presenter::setSelectedProgram,
            shareSelectedAudio = presenter::shareSelectedAudio,
            onPlayClick = { audioId ->
                // Only the clicked audio is marked as loading
                items.filterIsInstance<BaseAudioVO>()
                    .forEach {
                        it.isLoading = it.audioId == audioId
                    }
                notifyDataSetChanged()
            }
        )
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ProgramAudiosItemViewHolder
        // Assumes every non-ad position holds a `BaseAudioVO`; any other type fails the cast with
        // a `ClassCastException`.
        val item = items[viewHolder.bindingAdapterPosition] as BaseAudioVO
        viewHolder.bind(item, selectedAudioStatus)
    }

    /**
     * `first` is compared with `audioId` and `second` with the broadcast state constants in
     * `bind`. Reading it before assignment throws `UninitializedPropertyAccessException`.
     */
    lateinit var selectedAudioStatus: Pair<String, String>
    lateinit var presenter: ProgramNotedAudiosPresenter

    class ProgramAudiosItemViewHolder(
        private val binding: ItemProgramAudiosBinding,
        private val setSelectedItem: (BaseAudioVO) -> Unit,
        private val shareSelectedAudio: (BaseAudioVO) -> Unit,
        private val onPlayClick: (audioId: String) -> Unit,
        private val showDivider: Boolean = false
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseAudioVO, selectedAudioStatus: Pair<String, String>, selectedItemPosition: Int = DEFAULT_INDEX) {
            binding.apply {
                // Every dash in the date string becomes a slash.
                titleView.text = item.date.replace("-", "/")
                durationView.text = TimeUtils.formatSecondsAsTime(item.duration)
                subtitleView.text = item.title
                fullProgramsItemShareButton.apply {
                    // The listener is cleared when there is no share URL, so a recycled row cannot
                    // keep the previous item's share handler.
                    item.shareUrl?.let { setClickListener { shareSelectedAudio(item) } } ?: setClickListener(null)
                    visibility = if (item.shareUrl == null) View.GONE else View.VISIBLE
                }

                // Despite its name, this flag is true when the item is not loading, so the button
                // is disabled while loading.
                val isLoading = !item.isLoading
                binding.programAudiosItemProgressButton.setButtonEnabled(isLoading)

                if (item.isLoading) {
                    binding.programAudiosItemProgressButton.reset()
                }

                with(binding.programAudiosItemProgressButton) {
                    setOnButtonClickListener {
                        onPlayClick(item.audioId)
                        setSelectedItem(item)
                    }
                }
                // Only the row whose id matches the current status reacts to playback state. Other
                // rows fall to the `else if` branch.
                if (selectedAudioStatus.first == item.audioId) {
                    when (selectedAudioStatus.second) {
                        AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                            // Playback has started, so the loading flag is cleared and the button
                            // is re-enabled.
                            item.isLoading = false
                            binding.programAudiosItemProgressButton.setButtonEnabled(true)
                            // The second argument is true in the playing, ad and still-loading
                            // paused branches and false in the others. The third argument is true
                            // only in the ad branch.
                            binding.programAudiosItemProgressButton.updateState(item.progressPercentage, true, false)
                        }
                        AudioBroadcastConstants.NEW_STATE_PLAYING_AD -> {
                            item.isLoading = false
                            binding.programAudiosItemProgressButton.setButtonEnabled(true)
                            binding.programAudiosItemProgressButton.updateState(item.progressPercentage, true, true)
                        }
                        AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                            // A stopped item that is still loading keeps the disabled, reset
                            // button set earlier.
                            if (!item.isLoading) {
                                binding.programAudiosItemProgressButton.updateState(item.progressPercentage, false, false)
                            }
                        }
                        AudioBroadcastConstants.NEW_STATE_PAUSED -> {
                            if (!item.isLoading) {
                                binding.programAudiosItemProgressButton.updateState(item.progressPercentage, false, false)
                            } else {
                                binding.programAudiosItemProgressButton.setButtonEnabled(true)
                                binding.programAudiosItemProgressButton.updateState(item.progressPercentage, true, false)
                            }
                        }
                    }
                } else if (!item.isLoading) {
                    binding.programAudiosItemProgressButton.setButtonEnabled(true)
                    binding.programAudiosItemProgressButton.updateState(item.progressPercentage, false, false)
                }

                // With a divider, bottom padding is zero, except on the row just before
                // `selectedItemPosition`, which gets the non-divider padding instead.
                if (showDivider && layoutPosition != selectedItemPosition - 1) {
                    itemView.setPadding(
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_large),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_large),
                        0
                    )
                    binding.divider.visibility = View.VISIBLE
                } else {
                    itemView.setPadding(
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_large),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_large),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing)
                    )
                    binding.divider.visibility = View.GONE
                }
            }
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }
}

/**
 * Exposes `getProgressPercentage()` as a property within this file, so `bind` can pass it directly
 * to `updateState`.
 */
private val BaseAudioVO.progressPercentage get() = getProgressPercentage()
