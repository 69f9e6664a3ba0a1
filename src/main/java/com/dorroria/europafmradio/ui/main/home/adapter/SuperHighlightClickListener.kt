/*
 * Opens a super highlight's contentUrl through DeeplinkService, using the context of the holder's
 * root view, and then tells the holder's presenter that the highlight was clicked. Whatever the
 * value of kind, the same steps run, and a null contentUrl does nothing.
 */
package com.dorroria.europafmradio.ui.main.home.adapter

import android.view.View
import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.europafmradio.ui.startup.deeplink.service.DeeplinkService

class SuperHighlightClickListener(
    private val highlight: SuperHighlightVO,
    private val holder: HomeNewsAdapter.SuperHighlightsViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            highlight.contentUrl?.let {
                val context = holder.binding.root.context
                DeeplinkService.startDeeplinkService(context, it)
                // The presenter hears of the click only after the deeplink service has been
                // started.
                holder.homePresenter.onSuperHighlightClicked()
            }
        } else {
            highlight.contentUrl?.let {
                val context = holder.binding.root.context
                DeeplinkService.startDeeplinkService(context, it)
                holder.homePresenter.onSuperHighlightClicked()
            }
        }
    }
}
