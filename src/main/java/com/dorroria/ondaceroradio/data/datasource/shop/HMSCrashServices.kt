/*
 * Declares an initialization hook for crash services, taking an Android Context.
 */
package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

 interface HMSCrashServices {
    fun initialize(context: Context)
}
