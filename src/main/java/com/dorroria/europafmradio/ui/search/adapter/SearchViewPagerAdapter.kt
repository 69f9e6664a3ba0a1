/*
 * ViewPager2 adapter that builds one search fragment per PropertySearchVO in searchItems and
 * passes its settings as fragment arguments. AUDIO_CUT and WEBNEWS entries get a
 * SearchSingleFragment carrying type and URL; every other type gets a SearchAllFragment carrying
 * only the URL.
 */
package com.dorroria.europafmradio.ui.search.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.europafmradio.ui.search.searchtab.searchall.SearchAllFragment
import com.dorroria.europafmradio.ui.search.searchtab.searchsingle.SearchSingleFragment
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO

class SearchViewPagerAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {

    /**
     * Must be assigned before the pager asks for the item count, or the lateinit access throws.
     */
    lateinit var searchItems: List<PropertySearchVO>

    override fun getItemCount(): Int {
        return searchItems.size
    }

    override fun createFragment(position: Int): Fragment {
        val searchType = searchItems[position].entityType
        val url = searchItems[position].url

        return when(searchType){
            PropertySearchEntityTypeEnum.AUDIO_CUT,
            PropertySearchEntityTypeEnum.WEBNEWS -> {
                val searchType = searchItems[position].entityType
                val url = searchItems[position].url
                SearchSingleFragment().apply {
                    arguments = Bundle().apply {
                        // Stores the enum's value string rather than the enum itself.
                        putString("ARG_SEARCH_TYPE", searchType.value)
                        putString("ARG_SEARCH_URL", url)
                    }
                }
            }
            else -> SearchAllFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_SEARCH_URL", url)
                }
            }
        }
    }
}
