/*
 * Declares callbacks for a reconnect after a network error and an empty postroll, plus four ad
 * events that each carry a PTAdEvent.
 */
package com.devbrackets.android.exomedia.ui.widget

import com.devbrackets.android.exomedia.plugins.PTAdEvent

interface EMVideoViewListener{
    fun onReconnectAfterNetworkError()
    fun onEmptyPostroll()
    fun onEventAdSlotStarted(event: PTAdEvent)
    fun onEventAdClick(event: PTAdEvent)
    fun onEventAdImpression(event: PTAdEvent)
    fun onEventAdSlotEnded(event: PTAdEvent)
}
