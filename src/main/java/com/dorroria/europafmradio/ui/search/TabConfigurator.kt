/*
 * Tab configuration strategy that titles each tab with the matching PropertySearchVO name and
 * attaches the connection-check click listener; position must index into tabItems.
 */
package com.dorroria.europafmradio.ui.search

import com.dorroria.europafmradio.extension.setTabCheckConnectionClickListener
import com.dorroria.shared.entity.PropertySearchVO
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(private val tabItems: List<PropertySearchVO>): TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabItems[position].name
        tab.setTabCheckConnectionClickListener()
    }
}
