/*
 * Turns a tapped bottom-navigation item into a MainPresenter destination on the given activity,
 * after asking the audio service to hide the player. Item IDs outside the five listed are ignored.
 */
package com.dorroria.europafmradio.ui.main

import android.view.MenuItem
import com.dorroria.europafmradio.R

class MainCheckConnectionListener(val activity: MainActivity) : (MenuItem) -> Unit {
    override fun invoke(menuItem: MenuItem) {
        with(activity) {
            // Runs for every tap, including IDs that match no destination.
            audioServiceManager.postShowPlayer(false)
            when (menuItem.itemId) {
                R.id.menu_home -> mainPresenter.navigateTo(MainPresenterImpl.MenuNavigationDestination.HOME)
                R.id.menu_news -> mainPresenter.navigateTo(MainPresenterImpl.MenuNavigationDestination.NEWS)
                R.id.menu_on_demand -> mainPresenter.navigateTo(MainPresenterImpl.MenuNavigationDestination.ON_DEMAND)
                R.id.menu_schedule -> mainPresenter.navigateTo(MainPresenterImpl.MenuNavigationDestination.SCHEDULE)
                R.id.menu_settings -> mainPresenter.navigateTo(MainPresenterImpl.MenuNavigationDestination.SETTINGS)
            }
        }
    }
}
