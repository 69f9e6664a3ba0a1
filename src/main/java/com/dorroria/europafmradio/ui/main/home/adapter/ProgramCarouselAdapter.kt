/*
 * Shows a fixed list of programs in a RecyclerView, each as a square-cropped image with the
 * program name, and reports taps through onItemSelected. onCreateViewHolder inflates the item
 * layout and records the layout's own clipToOutline and end margin in the holder. onBindViewHolder
 * loads the image with Glide, sets the title and click listener, then either widens the end margin
 * of the last item or restores the recorded values, because holders are recycled across positions.
 */
package com.dorroria.europafmradio.ui.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemHomeViewholderBinding
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setClickListener

class ProgramCarouselAdapter(
    val onItemSelected: (ProgramVO) -> Unit,
    val glide: GlideRequests,
    private val items: List<ProgramVO>
) :
    RecyclerView.Adapter<ViewHolder>() {

    class ProgramsSectionItemViewHolder(
        val binding: ItemHomeViewholderBinding,
        val glide: GlideRequests,
        val onItemSelected: (ProgramVO) -> Unit
    ) : ViewHolder(binding.root) {
        // Values from the layout, restored when a holder is rebound for an item that is not last
        val defaultClipToOutline: Boolean = binding.root.clipToOutline
        /**
         * Read when the holder is built, before any bind changes it; the cast holds because the
         * view is inflated against the RecyclerView parent.
         */
        val defaultMarginEnd: Int = (binding.root.layoutParams as RecyclerView.LayoutParams).marginEnd
    }

    override fun getItemCount() = items.count()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_viewholder, parent, false)
        return ProgramsSectionItemViewHolder(
            ItemHomeViewholderBinding.bind(itemView),
            glide,
            onItemSelected
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as ProgramsSectionItemViewHolder).apply {
            val currentProgram = items[position]

            // For a list of 5 items only position 4 matches lastIndex; an empty list never reaches
            // this bind.
            val isLast: Boolean = items.lastIndex == position

            // Without an image url the view is cleared and Unit is loaded, which falls back to the error drawable
            val imageModel = currentProgram.image
                ?.url
                ?.appendCropSuffix(Crop.CROP_SQUARE_150) ?: glide.clear(binding.image)
            // Placeholder and error share the same colour, so a missing url and a failed load look
            // alike.
            glide.load(imageModel)
                .placeholder(R.color.primary_text)
                .error(R.color.primary_text)
                .centerCrop()
                .into(binding.image)
            binding.title.text = currentProgram.name
            // The lambda captures this bind's program, so a recycled holder reports the item it
            // shows now.
            binding.sectionHomeItemContainerLayout.setClickListener { onItemSelected(currentProgram) }

            if (isLast) {
                // The last item of the list gets an end margin
                binding.root.clipToOutline = false
                val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                layoutParams.marginEnd =
                    binding.root.context.resources.getDimensionPixelSize(com.dorroria.europafmradio.R.dimen.margin_default)
                binding.root.layoutParams = layoutParams
            } else {
                binding.root.clipToOutline = defaultClipToOutline
                val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
                // Reassigning only when the margin differs avoids asking for a new layout on every
                // bind of an ordinary item.
                if (layoutParams.marginEnd != defaultMarginEnd) {
                    layoutParams.marginEnd = defaultMarginEnd
                    binding.root.layoutParams = layoutParams
                }
            }
        }
    }
}
