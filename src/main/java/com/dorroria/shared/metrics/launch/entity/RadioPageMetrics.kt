/*
 * Page url and title for metrics. programName reads and writes the same storage as referrer, and
 * origin the same as flagged, so writing one changes its pair.
 */
package com.dorroria.shared.metrics.launch.entity

data class RadioPageMetrics(val url: String, val pageTitle: String) {
    var referrer: String? = null
    var source: String? = null
    var flagged: Boolean = false
    var programName: String? by this::referrer
    var origin: Boolean by this::flagged
}
