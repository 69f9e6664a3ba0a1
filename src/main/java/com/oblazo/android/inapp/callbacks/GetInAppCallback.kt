package com.oblazo.android.inapp.callbacks

import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel

/**
 * Callback to return success or error when an inApp is requested.
 */
abstract class GetInAppCallback {
    /**
     * Return an [InApp] when an inApp is found.
     */
    abstract fun didFound(inApp: InApp)

    /**
     * Return an [InApp] when an inApp has reached the number of clicks.
     */
    abstract fun didClickOut(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * Return an [InApp] when an inApp is expired.
     */
    abstract fun didExpired(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * Return an [InApp] when an inApp is dismiss forever.
     */
    abstract fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * Return an [InApp] when an inApp is shown many times.
     */
    abstract fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel)

    /**
     * Return when an inApp is not found.
     */
    abstract fun notFound()
}
