/*
 * Declares an initialization hook for mobile services; the empty companion allows companion
 * extension members.
 */
package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

interface HMSServices {
    fun initialize(context: Context)

    companion object

}
