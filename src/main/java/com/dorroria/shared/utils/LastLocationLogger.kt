/*
 * Logs a location's latitude and longitude at debug level; a null argument prints both as null.
 */
package com.dorroria.shared.utils

import android.location.Location
import timber.log.Timber

internal class LastLocationLogger : (Any?) -> Unit {
    override fun invoke(location: Any?) {
        with(location as Location?){
            Timber.d("LastLocation - latitude:${this?.latitude} - longitude:${this?.longitude}")
        }
    }
}
