/*
 * Pages one ScheduleDayFragment per ScheduleVO in schedules, which must be set before the pager
 * first asks for its count. Page ids come from each ScheduleVO's hash code, and containsItem looks
 * up the same hash.
 */
package com.dorroria.europafmradio.ui.main.schedule.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorroria.europafmradio.ui.main.schedule.scheduleday.ScheduleDayFragment
import com.dorroria.shared.entity.ScheduleVO

class ScheduleViewPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    lateinit var schedules: List<ScheduleVO>

    /**
     * Alias of schedules, so reading either one before it is assigned throws.
     */
    var schedule: List<ScheduleVO>
        get() = schedules
        set(value) { schedules = value }

    override fun getItemCount() = schedules.size

    override fun createFragment(position: Int): Fragment {
        return ScheduleDayFragment.getInstance(schedules[position])
    }

    override fun getItemId(position: Int): Long {
        return schedules[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return schedules.any { it.hashCode().toLong() == itemId }
    }
}
