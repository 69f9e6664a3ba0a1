/*
 * Shows a program's audio episodes as list rows with an ads-capable base adapter, where each row
 * has a title, a date or duration, an optional share button, an expandable description and a
 * progress play button. The presenter supplies the shared state: the selected audio id and player
 * status, the program, and the set of expanded positions. bindItemViewHolder turns that state into
 * each row's button state. Row clicks go through callbacks on the view holder, which change the
 * shared state or the items and then ask the adapter to rebind.
 */
package com.dorroria.europafmradio.ui.programdetail.fullprograms.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemProgramFullProgramsBinding
import com.dorroria.europafmradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.europafmradio.ui.programdetail.fullprograms.FullProgramsPresenter
import com.dorroria.ondaceroradio.data.entity.ProgramTypeEnum
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.setClickListener
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

/**
 * Non-ad rows come from onCreateNoAdViewHolder and are filled in by bindItemViewHolder. The ad
 * unit and ad URL are passed straight to the base adapter.
 */
class FullProgramsAdapter(
    adUnit: String,
    adUrl: String?
) : RecyclerViewAdsAdapter(
    adUnit,
    adUrl
) {
    /**
     * Reads and writes the base adapter's loadingCount, so both names share one value.
     */
    var remainingItems: Long
        get() = loadingCount
        set(value) { loadingCount = value }

    /**
     * Holds layout positions, not audio ids. All four lateinit fields must be set before the first
     * bind or attach, or access throws.
     */
    lateinit var expandedPositions: HashSet<Int>
    lateinit var presenter: FullProgramsPresenter
    /**
     * First is the selected audio id and second is the player status, which is compared with
     * AudioBroadcastConstants states.
     */
    lateinit var selectedAudioStatus: Pair<String, String?>
    /**
     * Its type decides whether rows use the podcast layout.
     */
    lateinit var program: ProgramVO

    override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder
    ) {
        // Indexes items with the adapter position, while expansion is looked up with the layout
        // position.
        val position = holder.bindingAdapterPosition
        val fullProgramsItemViewHolder =
            holder as FullProgramsItemViewHolder

        // Any item that is not a BaseAudioVO would throw here.
        val audioVO =
            items[position] as BaseAudioVO

        val isExpanded = fullProgramsItemViewHolder.layoutPosition in expandedPositions

        val (mSelectedAudioId, mSelectedAudioStatus) = selectedAudioStatus
        val type = program.type

        with(fullProgramsItemViewHolder.binding) {

            // Podcast rows put the date, with dashes turned into slashes, and the duration into
            // one formatted string; other rows show only the duration.
            if (type == ProgramTypeEnum.PODCAST.value) {
                durationText.text = root
                    .context
                    .getString(R.string.format_date_duration)
                    .format(
                        audioVO.date.replace("-", "/"),
                        TimeUtils.formatSecondsAsTime(audioVO.duration)
                    )
            } else {
                durationText.text = TimeUtils.formatSecondsAsTime(audioVO.duration)
            }

            titleText.text = audioVO.title

            // Podcast rows repeat the title in the subtitle; other rows show the date there
            // instead.
            if (type == ProgramTypeEnum.PODCAST.value) {
                subtitleText.text = audioVO.title
            } else {
                subtitleText.text = audioVO.date.replace("-", "/")
            }

            // The listener is set or cleared on each bind so that a recycled holder never keeps
            // the click action of an earlier audio.
            if (audioVO.shareUrl != null) {
                fullProgramsItemShareButton.setClickListener {
                    fullProgramsItemViewHolder.shareSelectedAudio(
                        audioVO
                    )
                }
                fullProgramsItemShareButton.visibility = View.VISIBLE
            } else {
                fullProgramsItemShareButton.setClickListener(null)
                fullProgramsItemShareButton.visibility = View.GONE
            }

            // With a description, the header toggles expansion, and setExpanded applies the state
            // stored for this position.
            if (audioVO.description != null) {
                fullProgramsItemDescriptionTextview.text = audioVO.description

                fullProgramsItemViewHolder.setExpanded(isExpanded)
                expandContainer.visibility = View.VISIBLE
                fullProgramsHeaderContainer.setClickListener {
                    fullProgramsItemViewHolder.onExpandClick(
                        fullProgramsItemViewHolder.layoutPosition,
                        audioVO
                    )
                }

            } else {
                // Clears text left over from a recycled row. INVISIBLE keeps the expand area's
                // space, unlike the share button, which is set to GONE.
                fullProgramsItemDescriptionTextview.text = ""

                expandContainer.visibility = View.INVISIBLE
                fullProgramsHeaderContainer.setClickListener(null)
            }

            // A loading row starts disabled with its progress reset; the branches below may enable
            // it again.
            val enableButton = !audioVO.isLoading

            fullProgramasProgressButton.setButtonEnabled(
                enableButton
            )

            if (audioVO.isLoading) {
                fullProgramasProgressButton.reset()
            }

            val mSelectedAudioId2 = mSelectedAudioId

            // Only the audio currently selected in the player reflects the broadcast state
            if (mSelectedAudioId2 == audioVO.audioId) {

                // Statuses NEW_STATE_PLAYING and NEW_STATE_PLAYING_AD both end loading and show playing. They differ only in the
                // live flag.
                if (mSelectedAudioStatus == AudioBroadcastConstants.NEW_STATE_PLAYING) {

                    // The bind changes the model itself, so later binds of this row no longer
                    // treat it as loading.
                    audioVO.isLoading = false

                    fullProgramasProgressButton.setButtonEnabled(true)

                    fullProgramasProgressButton.updateState(
                        audioVO.getProgressPercentage(),
                        true,
                        false
                    )

                } else if (mSelectedAudioStatus ==
                    AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                ) {

                    audioVO.isLoading = false

                    fullProgramasProgressButton.setButtonEnabled(true)

                    fullProgramasProgressButton.updateState(
                        audioVO.getProgressPercentage(),
                        true,
                        true
                    )

                } else if (mSelectedAudioStatus ==
                    AudioBroadcastConstants.NEW_STATE_STOPPED
                ) {

                    // A stopped row that is still loading stays disabled and reset.
                    if (!audioVO.isLoading) {
                        fullProgramasProgressButton.updateState(
                            audioVO.getProgressPercentage(),
                            false,
                            false
                        )
                    }

                } else if (mSelectedAudioStatus ==
                    AudioBroadcastConstants.NEW_STATE_PAUSED
                ) {

                    // Under status NEW_STATE_PAUSED, a loading row is re-enabled and shown as playing, unlike
                    // under NEW_STATE_STOPPED.
                    if (!audioVO.isLoading) {
                        fullProgramasProgressButton.updateState(
                            audioVO.getProgressPercentage(),
                            false,
                            false
                        )
                    } else {
                        fullProgramasProgressButton.setButtonEnabled(true)

                        fullProgramasProgressButton.updateState(
                            audioVO.getProgressPercentage(),
                            true,
                            false
                        )
                    }
                }
            } else {
                // Rows that are not selected are enabled and shown as not playing, unless they are
                // loading.
                if (!audioVO.isLoading) {
                    fullProgramasProgressButton.setButtonEnabled(true)

                    fullProgramasProgressButton.updateState(
                        audioVO.getProgressPercentage(),
                        false,
                        false
                    )
                }
            }

            // onPlayClick marks only this audio as loading and rebinds every row; after that the
            // presenter is told which audio was picked.
            fullProgramasProgressButton.setOnButtonClickListener {
                fullProgramsItemViewHolder.onPlayClick(audioVO.audioId)
                fullProgramsItemViewHolder.setSelectedProgram(audioVO)
            }
        }
    }

    /**
     * Reapplies the expansion state when a row comes back on screen, because the stored layout
     * position may not match how the view was last laid out.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? FullProgramsItemViewHolder)?.run {
            setExpanded(layoutPosition in expandedPositions)
        }
    }

    /**
     * The presenter must already be set, because its method references are captured here.
     */
    override fun onCreateNoAdViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val binding =
            ItemProgramFullProgramsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        // The onPlayClick callback sets isLoading to true on exactly the one BaseAudioVO whose
        // audioId matches and to false on all others, then calls notifyDataSetChanged.
        return FullProgramsItemViewHolder(
            binding = binding,
            setSelectedProgram = presenter::setSelectedProgram,
            shareSelectedAudio = presenter::shareSelectedAudio,
            onExpandClick = { position, audioVO ->
                if (position in expandedPositions) {
                    // Clicking the header toggles membership in the set, then only that position
                    // is rebound, with the audio as payload.
                    expandedPositions.remove(position)
                } else {
                    expandedPositions.add(position)
                }

                notifyItemChanged(position, audioVO)
            },
            onPlayClick = { audioId ->
                items
                    .filterIsInstance<BaseAudioVO>()
                    .forEach { audioVO ->
                        audioVO.isLoading = audioVO.audioId == audioId
                    }

                notifyDataSetChanged()
            }
        )
    }

    /**
     * Holds the row binding and the adapter's callbacks; apart from setExpanded it has no logic of
     * its own.
     */
    internal class FullProgramsItemViewHolder(
        val binding: ItemProgramFullProgramsBinding,
        val setSelectedProgram: (BaseAudioVO) -> Unit,
        val shareSelectedAudio: (BaseAudioVO) -> Unit,
        val onExpandClick: (position: Int, audio: BaseAudioVO) -> Unit,
        val onPlayClick: (audioId: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A closed arrow icon marks the expanded state. Collapsing sets the description height to
         * 0, and expanding sets it to WRAP_CONTENT.
         */
        fun setExpanded(isExpanded: Boolean) {
            binding.expandIcon.setImageResource(
                if (isExpanded) R.drawable.ic_arrow_closed
                else R.drawable.ic_arrow_open
            )

            with(binding.fullProgramsItemDescriptionTextview) {
                if (isExpanded) {
                    // The check uses the measured height, so layout params are written only when
                    // the view disagrees with the wanted state. A view that has not been laid out
                    // yet has height 0, so expanding it always writes WRAP_CONTENT. The cast
                    // requires the parent to be a LinearLayout.
                    if (height == 0) {
                        layoutParams =
                            (layoutParams as LinearLayout.LayoutParams).apply {
                                height = LinearLayout.LayoutParams.WRAP_CONTENT
                            }
                    }
                } else {
                    // A collapsed row keeps its description text but takes no vertical space.
                    if (height != 0) {
                        layoutParams =
                            (layoutParams as LinearLayout.LayoutParams).apply {
                                height = 0
                            }
                    }
                }
            }
        }
    }
}
