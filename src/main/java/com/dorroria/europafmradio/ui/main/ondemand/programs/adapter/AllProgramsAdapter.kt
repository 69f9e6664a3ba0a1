/*
 * Builds and fills program rows for a list whose base adapter, RecyclerViewAdsAdapter, calls
 * onCreateNoAdViewHolder to make a row and bindItemViewHolder to fill it. Each holder keeps its
 * view binding, a Glide request manager taken from its root view, and a click callback. Binding
 * reads the program from the base class's items, loads a square-cropped image and sets the name,
 * presenters and schedule texts.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemProgramAllShowsBinding
import com.dorroria.europafmradio.extension.applyItemBackground
import com.dorroria.europafmradio.extension.formatListWithConjunction
import com.dorroria.europafmradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setClickListener

class AllProgramsAdapter protected constructor() : RecyclerViewAdsAdapter("", null) {
    override fun onCreateNoAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // No presenter is attached to this adapter, so program clicks have no receiver.
        val presenter: OnDemandProgramsPresenter? = null
        return AllProgramItemViewholder(
            ItemProgramAllShowsBinding.bind(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_program_all_shows, parent, false)
            ),
            { program -> presenter?.onProgramItemClicked(program) },
        )
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as AllProgramItemViewholder).run {
            // bindingAdapterPosition indexes the base class's items, and the cast expects a
            // ProgramVO there, so any other entry type throws ClassCastException.
            val program = items[holder.bindingAdapterPosition] as ProgramVO
            val programListSize = itemCount

            // When glide is null the whole request is skipped, and the image view keeps whatever
            // an earlier bind left in it.
            glide?.run {
                // Without an image URL the view is cleared before the request is made.
                load(
                    program.image?.url?.appendCropSuffix(Crop.CROP_SQUARE_150)
                        ?: clear(binding.imageviewAllPrograms)
                ).placeholder(R.drawable.ic_program_placeholder).centerCrop()
                    .error(R.drawable.ic_program_placeholder).into(binding.imageviewAllPrograms)
            }

            binding.textviewAllProgramsName.text = program.name
            binding.textviewAllProgramsPresenters.text =
                program.presenters?.let { it.formatListWithConjunction(binding.root.context) }
            binding.textviewAllProgramsSchedule.text = program.schedule
            // The listener is replaced on every bind, so a recycled row reports the program it
            // shows now and not the one it was first bound to.
            binding.relativelayoutAllProgramsContainer.setClickListener { onProgramItemClicked(program) }
            applyItemBackground(holder.layoutPosition, programListSize)
        }
    }

    class AllProgramItemViewholder(
        val binding: ItemProgramAllShowsBinding,
        val onProgramItemClicked: (programVO: ProgramVO) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        // The app's Glide requests, for the screen that holds the row.
        val glide: GlideRequests? = Glide.with(binding.root) as GlideRequests
    }
}
