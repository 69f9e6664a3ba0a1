/*
 * Feeds a ViewPager2 one OnDemandCarouselFragment per PropertyVO. Each page's argument bundle
 * pairs the programs tab type with the property at that position, so the page count and the pages
 * follow the properties list.
 */
package com.dorroria.europafmradio.ui.main.ondemand.adapter

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandCarouselFragment
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.PropertyVO

@SuppressLint
class OnDemandViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must be assigned before the pager asks for getItemCount. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var properties: List<PropertyVO>

    override fun getItemCount(): Int {
        return properties.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = OnDemandCarouselFragment()
        val bundle = Bundle()
        bundle.putSerializable("ARG_AUDIO_TYPE", OnDemandTabTypeEnum.TYPE_PROGRAMS)
        bundle.putParcelable("ARG_PROPERTY", properties[position])
        fragment.arguments = bundle
        return fragment
    }
}
