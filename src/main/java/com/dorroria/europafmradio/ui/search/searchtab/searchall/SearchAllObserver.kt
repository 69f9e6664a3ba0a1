/*
 * LiveData observer for SearchAllFragment whose behaviour depends on kind. Kind 0 hands each value
 * to the search presenter's updateItem. Any other kind patches the fragment's SearchAllAdapter: a
 * BaseAudioVO or ProgramVO replaces the row with the same id, while a null value clears isLoading
 * on every Loadable row and redraws the list.
 */
package com.dorroria.europafmradio.ui.search.searchtab.searchall

import androidx.lifecycle.Observer
import com.dorroria.europafmradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.ProgramVO

class SearchAllObserver(private val fragment: SearchAllFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // The !! throws on a null value, so kind 0 expects non-null updates.
                fragment.getSearchPresenter().updateItem(event!!)
            }
            else -> {
                // Replace the matching row; without an item or adapter, reset the loading state instead
                event?.let {
                    var update = true;
                    (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { adapter ->
                        if (event is BaseAudioVO) {
                            // Matches by audioId; with duplicate ids only the first matching row
                            // is replaced.
                            val position = adapter.items.indexOfFirst {
                                (it as? BaseAudioVO)?.audioId == event.audioId
                            }
                            if (position != -1) {
                                adapter.items[position] = event
                                // Passing event as payload asks RecyclerView for a partial rebind
                                // of that single row.
                                adapter.notifyItemChanged(position, event)
                            }
                        } else if (event is ProgramVO) {
                            val position = adapter.items.indexOfFirst {
                                (it as? ProgramVO)?.programId == event.programId
                            }
                            if (position != -1) {
                                adapter.items[position] = event
                                adapter.notifyItemChanged(position, event)
                            }
                        }
                        // Any non-null value with an adapter stops here, even when no row matched.
                        update = false
                    }

                    if (!update) {
                        return
                    }
                }

                (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { adapter ->
                    adapter.items
                            .filterIsInstance<Loadable>()
                            .forEach {
                                it.isLoading = false
                            }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
