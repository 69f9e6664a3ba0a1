/*
 * Adapter for a nested list that shows one row per FrequencyVO from a fixed list given at
 * construction. It writes each item's name and frequency text into its row. SelectStationAdapter
 * builds a new one for each station it binds.
 */
package com.dorroria.europafmradio.ui.customview.selectstationview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.databinding.ItemFrequencyBinding
import com.dorroria.shared.entity.FrequencyVO

internal class FrequencyStationAdapter(private val items: List<FrequencyVO>) :
    RecyclerView.Adapter<FrequencyStationAdapter.FrequencyViewHolder>() {

    internal class FrequencyViewHolder(val binding: ItemFrequencyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrequencyViewHolder {
        val binding = ItemFrequencyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrequencyViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rows are read by index from items, so getItemCount keeps every position inside the list.
     */
    override fun onBindViewHolder(holder: FrequencyViewHolder, position: Int) {
        val data = items[position]
        with(holder.binding) {
            stations.text = data.name
            frequency.text = data.frequency
        }
    }
}
