package com.dorroria.shared.metrics.launch

/**
 * Holds the user's consent string and status.
 */
object ConsentMgr {
    /**
     * Both stay null until set, and null means not yet known.
     */
    internal var consentString: String? = null
    @JvmField
    var consentGiven: Boolean? = null
}
