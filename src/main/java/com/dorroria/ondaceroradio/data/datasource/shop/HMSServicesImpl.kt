package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

class HMSServicesImpl : HMSServices {

    /**
     * Does nothing with the context and starts no service.
     */
    override fun initialize(context: Context) {
        // No mobile services are initialized here.
    }
}
