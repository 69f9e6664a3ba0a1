/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dorroria.europafmradio.metrics.launch.europafm

class EuropaFmConstantsMetrics {
}
