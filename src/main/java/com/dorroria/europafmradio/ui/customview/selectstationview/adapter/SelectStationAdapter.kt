/*
 * Lists stations and filters them by a search text. stations holds the full list, and
 * filteredStations holds the rows shown. The filter builds its result from stations, stores it in
 * filteredStations and redraws the list. Each row shows the station's name, its frequency, a
 * nested frequency list and a selected or unselected look. A tap passes the row's station to
 * onStationSelected.
 */
package com.dorroria.europafmradio.ui.customview.selectstationview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ItemSelectStationBinding
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.setClickListener
import com.dorroria.shared.extension.stripDiacritics
import com.bumptech.glide.Glide

internal class SelectStationAdapter : RecyclerView.Adapter<SelectStationAdapter.SelectStationItemViewHolder>(), Filterable {

    class SelectStationItemViewHolder(
        val binding: ItemSelectStationBinding,
        val onClick: ((StationVO) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)

    var onStationSelected: ((StationVO) -> Unit)? = null
    var stations: List<StationVO> = emptyList()
    /**
     * Feeds every bind and getItemCount. Callers set it together with stations, as initializeData
     * does.
     */
    var filteredStations: List<StationVO> = emptyList()

    private val stationFilter = StationFilter(this)

    override fun getFilter(): Filter = stationFilter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectStationItemViewHolder {
        val binding = ItemSelectStationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // onStationSelected is read when the holder is created, so each holder keeps the callback
        // that was set at that moment.
        return SelectStationItemViewHolder(binding, onStationSelected)
    }

    override fun getItemCount(): Int = filteredStations.size

    override fun onBindViewHolder(holder: SelectStationItemViewHolder, position: Int) {
        val station = filteredStations[position]

        val isStationSelected = station.isSelected

        holder.binding.run {
            // Selected rows use the grey colour and the selected icon, and other rows use white
            // and the unselected icon. Both branches set every styled property, so a recycled row
            // keeps nothing from its previous station.
            if (isStationSelected) {
                stationName.setTextColor(ContextCompat.getColor(root.context, R.color.color_666666))
                stationFrequency.setTextColor(ContextCompat.getColor(root.context, R.color.color_666666))

                Glide.with(icStationSelected.context).load(R.drawable.ic_select_station_selected)
                    .into(icStationSelected)
            } else {
                stationName.setTextColor(ContextCompat.getColor(root.context, R.color.color_ffffff))
                stationFrequency.setTextColor(ContextCompat.getColor(root.context, R.color.color_ffffff))

                Glide.with(icStationSelected.context).load(R.drawable.ic_select_station_unselected)
                    .into(icStationSelected)
            }

            stationName.text = station.name.trim()
            stationFrequency.text = station.frequency.trim()

            stationFrequencies.adapter = FrequencyStationAdapter(station.frequencies)

            layoutSelectStationItemViewholderContainer.setClickListener { holder.onClick?.invoke(station) }
        }
    }

    private class StationFilter(private val selectStationAdapter: SelectStationAdapter) : Filter() {
        /**
         * Runs on the Filter's worker thread. It reads stations and leaves the adapter's fields
         * unchanged.
         */
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null or empty query returns the full list. Otherwise the query and the station's
            // name, region, province and each frequency name pass through stripDiacritics, and a
            // station stays if any of them contains the query. For example, a query equal to a
            // province name keeps every station in that province.
            val filteredResults = if (sequence.isNullOrEmpty()) {
                selectStationAdapter.stations
            } else {
                val input = sequence.stripDiacritics()

                selectStationAdapter.stations.filter { station ->
                    station.name.stripDiacritics().contains(input) ||
                        station.ubication.region.stripDiacritics().contains(input) ||
                        station.frequencies.any { it.name.stripDiacritics().contains(input) } ||
                        station.ubication.province.stripDiacritics().contains(input)
                }
            }

            filterResults.values = filteredResults
            filterResults.count = filteredResults.size

            return filterResults
        }

        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults?) {
            (filterResults?.values as? List<*>)?.run {
                selectStationAdapter.filteredStations = filterIsInstance<StationVO>()
                selectStationAdapter.notifyDataSetChanged()
            }
        }
    }
}
