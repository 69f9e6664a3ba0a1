/*
 * Computes the 25, 50 and 75 percent marks of a duration with fractions truncated (10001 gives
 * 2500, 5000 and 7500), and holds reached flags that the class itself never sets.
 */
package com.devbrackets.android.exomedia.plugins.launch

class VideoSegmentUtil(videoDuration: Long) {
    var reached25 = false
    var reached50 = false
    var reached75 = false

    val threshold25: Long
    val threshold50: Long
    val threshold75: Long

    init {
        threshold25 = (videoDuration * 0.25).toLong()
        threshold50 = (videoDuration * 0.5).toLong()
        threshold75 = (videoDuration * 0.75).toLong()
    }

    enum class VideoSegmentType {
        SEGMENT_25, SEGMENT_50, SEGMENT_75
    }
}
