/*
 * A ResultReceiver that only subclasses can construct, built through the Parcel constructor; any
 * received result throws NullPointerException.
 */
package com.devbrackets.android.exomedia.service.common

import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver

class SendCommandResultReceiver protected constructor() : ResultReceiver(null as Parcel?) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        throw NullPointerException()
    }
}
