/*
 * Finds a ViewPager2 page's fragment by the "f" + item id tag FragmentStateAdapter gives it; that
 * id equals the position under default item ids.
 */
package com.dorroria.shared.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

fun FragmentStateAdapter.findFragmentAtPosition(
    fragmentManager: FragmentManager,
    position: Int
): Fragment? {
    return fragmentManager.findFragmentByTag("f$position")
}
