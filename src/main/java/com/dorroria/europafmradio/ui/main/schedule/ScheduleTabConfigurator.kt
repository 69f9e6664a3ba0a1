/*
 * Supplies tab labels to TabLayoutMediator: each tab gets the day of the ScheduleVO at its
 * position, plus the setTabCheckConnectionClickListener handler.
 */
package com.dorroria.europafmradio.ui.main.schedule

import com.dorroria.europafmradio.extension.setTabCheckConnectionClickListener
import com.dorroria.shared.entity.ScheduleVO
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ScheduleTabConfigurator(
    val items: List<ScheduleVO>
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes items directly, so items must have an entry for every tab.
        tab.text = items[position].day
        tab.setTabCheckConnectionClickListener()
    }
}
