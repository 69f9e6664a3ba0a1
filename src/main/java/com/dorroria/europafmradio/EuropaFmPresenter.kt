/*
 * Declares the start-up actions the application calls on its injected presenter.
 */
package com.dorroria.europafmradio

interface EuropaFmPresenter {
    fun registerOpenApp()
    fun getGoogleAdvertisingIdentifier(completion: (adId: String?) -> Unit)
    fun onForeground()
}
