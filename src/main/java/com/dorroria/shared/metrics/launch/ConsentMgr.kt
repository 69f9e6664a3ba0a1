package com.dorroria.shared.metrics.launch

/**
 * Holds the user's consent string and status.
 */
object ConsentMgr {
    /**
     * Both stay null until set from within this module, and null means not yet known.
     */
    internal var consentString: String? = null
    internal var consentGiven: Boolean? = null
}
