/*
 * Shows a searchable station list with a loader that stays visible from inflation until
 * initializeData hands in the stations and a presenter. After that, each edit of the search field
 * goes to the presenter through textWatcher. filterStations narrows the rows through the adapter's
 * filter, and tapping a row calls the presenter's setStationSelected. Detaching removes the
 * watcher and the adapter and releases the binding.
 */
package com.dorroria.europafmradio.ui.customview.selectstationview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorroria.europafmradio.databinding.CustomviewSelectStationBinding
import com.dorroria.europafmradio.ui.customview.selectstationview.adapter.SelectStationAdapter
import com.dorroria.shared.entity.StationVO

internal class SelectStationView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set to null on detach. Every use goes through binding?.run, so calls made after detaching do
     * nothing.
     */
    private var binding: CustomviewSelectStationBinding? = null
    internal var presenter: SelectStationPresenter? = null

    init {
        binding = CustomviewSelectStationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding?.run {
            loader.visibility = View.VISIBLE

            listView.adapter = SelectStationAdapter()
        }
    }

    override fun onDetachedFromWindow() {
        binding?.run {
            searchView.removeTextChangedListener(textWatcher)
            searchView.clearFocus()

            listView.adapter = null
        }

        super.onDetachedFromWindow()

        binding = null
    }

    /**
     * Must run after onFinishInflate, because it casts listView.adapter to SelectStationAdapter.
     * Both the full list and the filtered list start as data.
     */
    fun initializeData(stationPresenter: SelectStationPresenter, data: List<StationVO>) {
        presenter = stationPresenter

        binding?.run {
            with(listView.adapter as SelectStationAdapter) {
                stations = data
                filteredStations = data
                notifyDataSetChanged()
                notifyDataSetChanged()
                onStationSelected = stationPresenter::setStationSelected
            }

            searchView.setOnEditorActionListener(CloseAllClickListener(this@SelectStationView))
            // Removing before adding keeps exactly one watcher attached when initializeData is
            // called more than once.
            searchView.removeTextChangedListener(textWatcher)
            searchView.addTextChangedListener(textWatcher)
            loader.visibility = View.GONE
        }
    }

    fun filterStations(inputFilter: String) {
        binding?.run {
            with(listView.adapter as? SelectStationAdapter) {
                this?.filter?.filter(inputFilter)
            }
        }
    }

    /**
     * Only onTextChanged acts. It sends the whole current text rather than the changed range, so
     * typing "ab" sends "a" and then "ab".
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(inputText: CharSequence, start: Int, before: Int, count: Int) {
            presenter?.setSearchQuery(inputText.toString())
        }

        override fun afterTextChanged(editable: Editable?) {
            // No-op
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // No-op
        }
    }
}
