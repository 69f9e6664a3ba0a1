package com.dorroria.europafmradio.ui.main

import androidx.work.impl.model.a_2
import com.adobe.marketing.mobile.AdobeCallback

/**
 * The Adobe callbacks of the main screen.
 */
object AdobeAnalyticsUtils {
    /** Logs the Experience Cloud id the SDK answers with (the shared callback's branch 2). */
    val handleExperienceCloudId = AdobeCallback<String> { a_2(2).call(it) }
}
