/*
 * Dismisses the fragment's dialogs and swaps the placeholder for the content layout; with a null
 * binding, only the dialogs are dismissed.
 */
package com.dorroria.europafmradio.ui.main.news.newssection

import android.view.View
import com.dorroria.europafmradio.extension.dismissDialogs

class NewsSectionShowContentRunnable(private val fragment: NewsSectionFragment) : Runnable {

    override fun run() {
        fragment.dismissDialogs()
        fragment.binding?.apply {
            contentLayout.visibility = View.VISIBLE
            placeholderLayout.visibility = View.GONE
        }
    }
}
