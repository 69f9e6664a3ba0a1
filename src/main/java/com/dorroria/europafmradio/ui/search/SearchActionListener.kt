/*
 * Editor action listener that calls the activity's onSearchAction when the keyboard's search
 * action fires.
 */
package com.dorroria.europafmradio.ui.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchActionListener(private val activity: SearchActivity):TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                activity.onSearchAction()
                // Returns false in every case, so the default editor handling still runs
                // afterwards.
                return false
            }
            else -> return false
        }
    }

}
