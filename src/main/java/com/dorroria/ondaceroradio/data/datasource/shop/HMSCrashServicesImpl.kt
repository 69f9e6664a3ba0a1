package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

/**
 * initialize is empty, so repeated calls have no effect.
 */
class HMSCrashServicesImpl() : HMSCrashServices {
    /** The app's module builds it with the HMS services, which crash reporting doesn't need here. */
    constructor(hmsServices: HMSServices) : this()

    override fun initialize(context: Context) {
        // No crash service is initialized here.
    }
}
