/*
 * Declares a station fetch by URL with optional expand and key values.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface StationDataSourceCloud {
    fun getStation(url: String, expand: String?, key: String?): Single<*>
}
