/*
 * Shows program sections in a RecyclerView, with a title and description on each row, and forwards
 * taps to the presenter. The adapter reads its items list directly, so whoever replaces items must
 * also notify the adapter. Each view holder carries a callback, built when the holder is created,
 * that calls the presenter's onProgramSectionSelected.
 */
package com.dorroria.europafmradio.ui.programdetail.programsections.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.databinding.ItemProgramSectionsBinding
import com.dorroria.europafmradio.extension.applyItemBackground
import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.extension.setClickListener

class ProgramSectionsAdapter(private val presenter: ProgramSectionsPresenter) :
    RecyclerView.Adapter<ProgramSectionsAdapter.ProgramSectionsItemViewHolder>() {

    var items: List<ProgramSectionVO> = emptyList()

    override fun getItemCount(): Int = items.size

    // BINDING
    override fun onBindViewHolder(holder: ProgramSectionsItemViewHolder, position: Int) {
        // Delegates to the payload overload with an empty payload list, so both bind paths do a
        // full bind.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: ProgramSectionsItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val section = items[position]
        // This is the item count, not the last index: with 5 items it is 5, while positions run
        // from 0 to 4.
        val lastPosition = items.size
        holder.apply {
            binding.apply {
                tvTitle.text = section.name
                tvDescription.text = section.description
                // The listener is set again on every bind, so a recycled holder reports the
                // section it currently shows.
                programSectionsItemContainerLayout.setClickListener { onProgramSectionSelected(section) }
            }

            applyItemBackground(layoutPosition, lastPosition)
        }
    }

    // CREATION
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramSectionsItemViewHolder {
        val binding = ItemProgramSectionsBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return ProgramSectionsItemViewHolder(binding) {
            presenter.onProgramSectionSelected(it)
        }
    }

    // VIEW HOLDER
    class ProgramSectionsItemViewHolder(
        internal val binding: ItemProgramSectionsBinding,
        internal val onProgramSectionSelected: (ProgramSectionVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
