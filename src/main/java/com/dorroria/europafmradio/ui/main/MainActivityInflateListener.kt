/*
 * Runs once the main layout finishes inflating off the main thread. It binds the inflated view,
 * stores the binding on the activity and installs it as the content view before the later steps
 * run against that layout. It then attaches the bottom player sheet, handles any deeplink tab from
 * the launch intent, and builds the auto-play popup. Finally it sets up and restores the bottom
 * navigation and shows a fragment unless the intent names a programs tab.
 */
package com.dorroria.europafmradio.ui.main

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.TooltipCompat
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.iterator
import app.ui.callbacks.ClickDispatcher
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityMainBinding
import com.dorroria.europafmradio.extension.setBottomBarCheckConnectionClickListener
import com.dorroria.europafmradio.extension.setCheckConnectionClickListener
import com.dorroria.europafmradio.extension.showBottomPlayer
import com.dorroria.europafmradio.ui.initialconfig.stationselector.StationSelectorDismissListener
import com.dorroria.shared.extension.setClickListener

class MainActivityInflateListener(
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?
) : AsyncLayoutInflater.OnInflateFinishedListener {
    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {

        val mBinding = ActivityMainBinding.bind(view)

        activity.binding = mBinding

        activity.setContentView(mBinding.root)

        activity.audioPlayerSheet = activity.showBottomPlayer(
            true,
            "/directo/"
        )

        activity.openTabFromDeeplink(activity.intent, true)

        PopupWindow(
            activity.layoutInflater.inflate(R.layout.view_auto_play_layout, null),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).apply {
            isOutsideTouchable = true
            activity.setFinishOnTouchOutside(true)
            animationStyle = android.R.style.Animation_InputMethod

            val popupView = contentView

            // A missing button in the popup layout gives null, and the safe call then skips wiring
            // that listener.
            val popupCheckConnection = popupView.findViewById<View>(R.id.button_check_connection)
            popupCheckConnection?.setCheckConnectionClickListener(
                PopupCheckConnectionListener(
                    activity
                )
            )
            val popupClose = popupView.findViewById<View>(R.id.button_close)
            popupClose?.setClickListener(PopupCloseClickListener(activity))

            popupView.setOnClickListener(ClickDispatcher(activity, 4))
            setOnDismissListener(StationSelectorDismissListener(activity, 1))

            activity.popupWindow = this
        }

        with(mBinding.bottomNavigationViewMainMenu) {

            // Each menu item's view is looked up by its item id, and its tooltip text is cleared
            // so pressing the tab shows no tooltip.
            for (item in menu) {
                val menuItem = findViewById<View>(item.itemId)
                if (menuItem != null) {
                    TooltipCompat.setTooltipText(menuItem, null)
                }
            }

            setBottomBarCheckConnectionClickListener(
                MainCheckConnectionListener(
                    activity
                ), listOf(R.id.menu_settings)
            )


            // Restores the tab. With saved state, a stored value of 0 (also what getInt returns
            // when the key is absent) falls back to home, and any other value is used as the item
            // id. Without saved state, the activity's current selection is used.
            selectedItemId = if (savedInstanceState != null) {
                if (savedInstanceState.getInt("SELECTED_INDEX_INSTANCE") != 0)
                    savedInstanceState.getInt("SELECTED_INDEX_INSTANCE")
                else R.id.menu_home
            } else activity.selectedMenuItemId

            // The navigation view may have no layout transition; when it has one, it also animates
            // size and position changes of its children.
            layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }

        val intent = activity.intent
        // Without a programs tab extra, show the current fragment or the home
        if (intent?.getStringExtra("ARG_PROGRAMS_TAB_HARDCODED").isNullOrEmpty()) {
            activity.showFragment(activity.currentFragment ?: activity.homeFragment, null)
        }
    }
}
