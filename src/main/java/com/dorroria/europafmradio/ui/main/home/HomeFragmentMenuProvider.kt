/*
 * Supplies the home fragment's menu hooks without adding or handling any items; only menu
 * preparation does work, by queuing a runnable on the host activity's UI thread.
 */
package com.dorroria.europafmradio.ui.main.home

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.constraintlayout.helper.widget.a_2
import androidx.core.view.MenuProvider

class HomeFragmentMenuProvider(private val fragment: HomeFragment) : MenuProvider {

    override fun onMenuClosed(menu: Menu) {}

    override fun onPrepareMenu(menu: Menu) {
        fragment.activity?.runOnUiThread(a_2(fragment, 7))
    }

    override fun onMenuItemSelected(menuItem: MenuItem) = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

}
