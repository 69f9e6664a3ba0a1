/*
 * Requires implementers to supply the Android Application instance.
 */
package com.dorroria.shared.metrics.launch

import android.app.Application

interface BaseMetricsInterface {
    fun getApplication(): Application
}
