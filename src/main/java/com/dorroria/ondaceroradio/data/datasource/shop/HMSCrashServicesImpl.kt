package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

/**
 * initialize is empty, so repeated calls have no effect.
 */
class HMSCrashServicesImpl : HMSCrashServices {
    override fun initialize(context: Context) {
        // No crash service is initialized here.
    }
}
