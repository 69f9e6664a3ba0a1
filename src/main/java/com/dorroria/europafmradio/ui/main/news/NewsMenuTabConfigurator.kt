/*
 * Labels each news tab with the name of the menu item at the same position and attaches the
 * connection-checking tab click listener.
 */
package com.dorroria.europafmradio.ui.main.news

import com.dorroria.europafmradio.extension.setTabCheckConnectionClickListener
import com.dorroria.shared.entity.NewsMenuItemVO
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NewsMenuTabConfigurator(
    private val menuItems: List<NewsMenuItemVO>
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // An out-of-range position throws here.
        tab.text = menuItems[position].name
        tab.setTabCheckConnectionClickListener()
    }
}
