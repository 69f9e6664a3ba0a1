/*
 * RecyclerView adapter that shows each string of a fixed list as one row and hands the row's
 * string to the onItemSelected callback when the row is clicked.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.databinding.ItemPlayerDialogAudioDelayBinding
import com.dorroria.shared.extension.setClickListener

class AudioSleepAdapter(private val items: List<String>, private val onItemSelected: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AudioTimerViewHolder(val binding: ItemPlayerDialogAudioDelayBinding, val onItemSelected: (String) -> Unit) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPlayerDialogAudioDelayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioTimerViewHolder(binding,onItemSelected)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only builds AudioTimerViewHolder instances.
        with(holder as AudioTimerViewHolder) {
            binding.itemText.text = item
            // The listener is set again on every bind, so a recycled row reports the string of its
            // current position, not an earlier one.
            binding.root.setClickListener { onItemSelected(item) }
        }
    }
}
