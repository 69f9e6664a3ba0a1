/*
 * Builds one news-section page per menu item for a ViewPager2, giving each new NewsSectionFragment
 * its menu item through its arguments bundle. menuItems must be assigned before the pager asks for
 * the item count.
 */
package com.dorroria.europafmradio.ui.main.news.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionFragment
import com.dorroria.shared.entity.NewsMenuItemVO

@SuppressLint("ParcelCreator")
class NewsSectionViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Reading the count before assignment throws.
     */
    lateinit var menuItems: List<NewsMenuItemVO>

    override fun getItemCount() = menuItems.size

    override fun createFragment(position: Int): Fragment {
        val menuItemVO = menuItems[position]
        return NewsSectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_KEY_MENU_ITEM", menuItemVO)
            }
        }
    }
}
