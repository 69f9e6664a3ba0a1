/*
 * Hands the in-app services to ServiceUtils for registration with a fresh InAppConfiguration
 * whenever this broadcast arrives; a null context makes it a no-op.
 */
package com.oblazo.android.inapp.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.oblazo.android.inapp.InAppConfiguration
import com.oblazo.android.inapp.Utils.ServiceUtils

class InAppBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let{
            ServiceUtils.registerServices(it, InAppConfiguration())
        }
    }

}
