package com.dorroria.europafmradio.ui.startup.deeplink.service

import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO

/**
 * Resolves a link to the page it names.
 */
interface DeeplinkPresenter {
    /**
     * completion gets the page on the main thread, or null when the link names none.
     */
    fun checkUrl(url: String, completion: (NavigationHrefBO?) -> Unit)
}
