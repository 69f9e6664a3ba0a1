package com.oblazo.android.inapp.callbacks

/**
 * Callback with the result of checking whether an in-app may still be shown.
 */
abstract class InAppWasShownCallback {
    /**
     * The in-app may be shown.
     */
    abstract fun onSuccess()

    /**
     * The in-app reached its number of clicks.
     */
    abstract fun didClickedManyTimes()

    /**
     * The in-app is expired.
     */
    abstract fun didExpired()

    /**
     * The in-app reached its number of shows.
     */
    abstract fun didShownManyTimes()
}
