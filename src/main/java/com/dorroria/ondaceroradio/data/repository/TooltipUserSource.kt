/*
 * Acts as a Single that, on each subscription, immediately succeeds with a TooltipScreenDTO built
 * from false and the stored user name and screen id.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

class TooltipUserSource(private val userName: String, private val screenId: Int) :
    SingleSource<TooltipScreenDTO?> {

    override fun subscribe(observer: SingleObserver<in TooltipScreenDTO?>) {
        observer.onSuccess(TooltipScreenDTO(false, userName, screenId))
    }
}
