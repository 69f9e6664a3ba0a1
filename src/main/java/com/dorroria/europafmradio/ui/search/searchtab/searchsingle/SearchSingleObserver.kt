/*
 * Keeps the single-type search list in step with values pushed by a LiveData-style source. A
 * kind-0 observer hands each value to the fragment presenter. Any other kind patches the
 * fragment's SearchSingleAdapter. A non-null BaseAudioVO replaces the matching row in place. A
 * null value clears every loading flag and redraws the list.
 */
package com.dorroria.europafmradio.ui.search.searchtab.searchsingle

import androidx.lifecycle.Observer
import com.dorroria.europafmradio.ui.search.searchtab.searchsingle.adapter.SearchSingleAdapter
import com.dorroria.shared.entity.BaseAudioVO

class SearchSingleObserver(
    private val fragment: SearchSingleFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(baseAudioVO: Any?) {
        when (kind) {
            // Kind 0 forwards the value to the presenter; any other kind refreshes the list adapter.
            0 -> fragment.presenter.updateItem(baseAudioVO!!)
            else -> {
                // When the value is non-null and the adapter exists, the return below ends
                // onChanged even if the value is not a BaseAudioVO, so the loading reset never
                // runs on that path.
                if (baseAudioVO != null) {
                    (fragment.binding?.recyclerView?.adapter as? SearchSingleAdapter)?.apply {
                        if (baseAudioVO is BaseAudioVO) {
                            // indexOfFirst yields -1 when no row has that audioId; takeIf turns
                            // that into null, so unknown audios are ignored.
                            audios.indexOfFirst { audio -> audio.audioId == baseAudioVO.audioId }
                                .takeIf { index -> index != -1 }?.let { index ->
                                    audios[index] = baseAudioVO
                                    notifyItemChanged(index, baseAudioVO)
                                }
                        }
                        return
                    }
                }
                (fragment.binding?.recyclerView?.adapter as? SearchSingleAdapter)?.apply {
                    // Only the first audio of each news item carries a loading flag, matching how
                    // onReproduceAudioClick sets it.
                    news.filter { news -> !news.audioList.isNullOrEmpty() }.forEach { news ->
                        news.audioList?.getOrNull(0)?.isLoading = false
                    }
                    audios.forEach { audio -> audio.isLoading = false }
                    notifyDataSetChanged()
                }
            }
        }
    }
}
