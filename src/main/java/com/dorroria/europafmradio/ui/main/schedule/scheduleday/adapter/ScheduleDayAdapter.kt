/*
 * Shows one day's broadcasts in a RecyclerView, choosing one of three row layouts per item.
 * getItemViewType picks the layout from which nullable part of a BroadcastVO is set.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder and
 * passes it that part plus the start date, end date and live flag. Every holder loads its picture
 * through the shared loadCrop helper with a square crop, and fills in times from a string resource
 * pattern given two hour-minute strings. Only program rows react to taps, forwarding the program
 * to the presenter's onProgramSelected.
 */
package com.dorroria.europafmradio.ui.main.schedule.scheduleday.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemBroadcastEventBinding
import com.dorroria.europafmradio.databinding.ItemScheduleProgramBinding
import com.dorroria.europafmradio.databinding.ItemScheduleSpecialBinding
import com.dorroria.europafmradio.ui.main.schedule.scheduleday.ScheduleDayPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.entity.EventVO
import com.dorroria.shared.entity.ImageLinkVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.SpecialVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setClickListener
import com.dorroria.shared.utils.TimeUtils
import java.util.Locale

class ScheduleDayAdapter(
    private val presenter: ScheduleDayPresenter,
    private val glide: GlideRequests
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the ordinals of these values are used as view type ints, and both create and bind
     * compare against the same ordinals, so reordering the constants keeps them in step.
     */
    enum class BroadcastType {
        SPECIAL,
        PROGRAM,
        EVENT
    }

    /**
     * Read directly by getItemCount, getItemViewType and onBindViewHolder; assigning a new list
     * here does not by itself redraw any rows.
     */
    var items: List<BroadcastVO> = emptyList()

    class BroadcastSpecialViewHolder(val binding: ItemScheduleSpecialBinding, val glide: GlideRequests) :
        RecyclerView.ViewHolder(binding.root) {
        // Unlike the other two holders, this one takes non-null start and end times, so the time
        // text is always set.
        fun bind(item: SpecialVO, startTime: String, endTime: String, live: Boolean) {

            // rawImage wins whenever it is non-null, even if its url is null; image is only used
            // when rawImage itself is null.
            binding.imageView.loadCrop(item.rawImage ?: item.image, glide, Crop.CROP_SQUARE_150)

            binding.liveView.isVisible = live
            binding.titleView.text = item.name
            // The pattern receives the start time first and the end time second; Locale.US fixes
            // the formatting regardless of the device locale.
            val pattern = binding.root.resources.getString(R.string.schedule_format_time)
            val finalDate = String.format(
                Locale.US,
                pattern,
                TimeUtils.formatToHourMinute(startTime),
                TimeUtils.formatToHourMinute(endTime)
            )
            binding.timeView.text = finalDate
        }
    }

    class BroadcastEventViewHolder(val binding: ItemBroadcastEventBinding, val glide: GlideRequests) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventVO, startTime: String?, endTime: String?, live: Boolean) {
            binding.imageView.loadCrop(item.rawImage ?: item.image, glide, Crop.CROP_SQUARE_150)

            binding.titleView.text = item.name
            // Inside run the receiver is the description string, while isVisible, isGone and text
            // still resolve to the TextView from apply. The row is hidden both for a null and for
            // an empty description.
            binding.descriptionView.apply {
                item.description?.run {
                    if (isNotEmpty()) {
                        isVisible = true
                        text = this
                    } else {
                        isGone = true
                    }
                } ?: run { isGone = true }
            }
            binding.liveView.isVisible = live

            // When either end is missing, timeView is not written, so a recycled row keeps the
            // text from its earlier bind.
            if (startTime != null && endTime != null) {
                val pattern = binding.root.resources.getString(R.string.schedule_format_time)
                val finalDate = String.format(
                    Locale.US,
                    pattern,
                    TimeUtils.formatToHourMinute(startTime),
                    TimeUtils.formatToHourMinute(endTime)
                )
                binding.timeView.text = finalDate
            }

        }
    }

    class BroadcastProgramViewHolder(
        private val binding: ItemScheduleProgramBinding,
        private val glide: GlideRequests,
        private val onProgramSelected: (ProgramVO) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProgramVO, startTime: String?, endTime: String?, live: Boolean) {

            binding.imageView.loadCrop(item.rawImage ?: item.image, glide, Crop.CROP_SQUARE_150)

            // The program name goes into timeView and the first presenter into titleView, so these
            // view ids do not match what they display.
            binding.timeView.text = item.name
            binding.titleView.apply {
                // The null-or-empty check guarantees that index 0 exists before the non-null
                // assertion below.
                if (!item.presenters.isNullOrEmpty()) {
                    isVisible = true
                    text = item.presenters!![0]
                } else {
                    isGone = true
                }
            }
            // dateView works as the live marker for program rows.
            binding.dateView.isVisible = live
            // The formatted time range is only shown when both ends are known
            val schedule = startTime?.let {
                if (endTime != null) {
                    val pattern = binding.root.resources.getString(R.string.schedule_format_time)
                    String.format(
                        Locale.US,
                        pattern,
                        TimeUtils.formatToHourMinute(it),
                        TimeUtils.formatToHourMinute(endTime)
                    )
                } else {
                    // A start time without an end time falls back to the program's own schedule
                    // text, and so does a null start time.
                    item.schedule
                }
            } ?: item.schedule
            binding.descriptionView.text = schedule
            // Only separatorView receives the tap, not the whole row.
            binding.separatorView.setClickListener { onProgramSelected(item) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The order of checks sets precedence. An item with both specialProgram and event is shown as
     * SPECIAL, and an item with neither becomes PROGRAM, which bind then expects to have a
     * non-null relatedProgram.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].specialProgram != null -> {
                BroadcastType.SPECIAL.ordinal
            }
            items[position].event != null -> {
                BroadcastType.EVENT.ordinal
            }
            else -> {
                BroadcastType.PROGRAM.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the item at bindingAdapterPosition rather than taken from
        // the holder. The cast below only matches if that item still has the type the holder was
        // created for.
        when (getItemViewType(holder.bindingAdapterPosition)) {
            BroadcastType.SPECIAL.ordinal -> {
                (holder as BroadcastSpecialViewHolder).bind(
                    items[holder.bindingAdapterPosition].specialProgram!!,
                    items[holder.bindingAdapterPosition].startDate,
                    items[holder.bindingAdapterPosition].endDate,
                    items[holder.bindingAdapterPosition].isLive,
                )
            }
            BroadcastType.EVENT.ordinal -> {
                (holder as BroadcastEventViewHolder).bind(
                    items[holder.bindingAdapterPosition].event!!,
                    items[holder.bindingAdapterPosition].startDate,
                    items[holder.bindingAdapterPosition].endDate,
                    items[holder.bindingAdapterPosition].isLive,
                )
            }
            else -> {
                (holder as BroadcastProgramViewHolder).bind(
                    items[holder.bindingAdapterPosition].relatedProgram!!,
                    items[holder.bindingAdapterPosition].startDate,
                    items[holder.bindingAdapterPosition].endDate,
                    items[holder.bindingAdapterPosition].isLive,
                )
            }
        }
    }

    /**
     * The else branch handles PROGRAM and any other view type int.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BroadcastType.SPECIAL.ordinal -> {
                BroadcastSpecialViewHolder(
                    ItemScheduleSpecialBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    glide
                )
            }
            BroadcastType.EVENT.ordinal -> {
                BroadcastEventViewHolder(
                    ItemBroadcastEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    glide
                )
            }
            else -> {
                // The bound method reference calls onProgramSelected on this adapter's presenter
                // for each program holder.
                BroadcastProgramViewHolder(
                    ItemScheduleProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide,
                    presenter::onProgramSelected
                )
            }
        }
    }

}

// Clears the view when there is no image url; Glide is then given Unit as model
private fun ImageView.loadCrop(image: ImageLinkVO?, glide: GlideRequests, crop: Crop) {
    // A crop suffix derived from the given Crop value is added to the url string before loading.
    val model: Any = image?.url?.appendCropSuffix(crop) ?: glide.clear(this)
    glide.load(model).placeholder(2131231352).centerCrop().error(2131231352).into(this)
}
