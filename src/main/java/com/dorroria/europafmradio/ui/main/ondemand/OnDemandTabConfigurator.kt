/*
 * Labels each tab from a TabLayoutMediator with the name of the PropertyVO at its position and
 * attaches the connection-checking click listener. The tabs list must have an entry for every
 * position.
 */
package com.dorroria.europafmradio.ui.main.ondemand

import com.dorroria.europafmradio.extension.setTabCheckConnectionClickListener
import com.dorroria.shared.entity.PropertyVO
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class OnDemandTabConfigurator(
    private val tabs: List<PropertyVO>
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabs[position].name
        tab.setTabCheckConnectionClickListener()
    }
}
