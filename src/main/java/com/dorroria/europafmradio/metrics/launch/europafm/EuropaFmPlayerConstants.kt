package com.dorroria.europafmradio.metrics.launch.europafm

object EuropaFmPlayerConstants {
    /**
     * Adobe Analytics has 75 traffic variables (props); a key past them is written as an eVar only.
     */
    val PROP_KEYS: Set<String> = (1..75).map(Int::toString).toSet()
}
