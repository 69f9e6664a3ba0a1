/*
 * Keeps first-use state in a metrics store: reading reports newness, and registering an open
 * writes it back as not new.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import io.reactivex.Completable
import io.reactivex.Single

class MetricsRepositoryImpl(
    private val metricsApiDB: MetricsApiDB
) : MetricsRepository {

    /**
     * A read error does not fail the Completable; FallbackValueMapper(0) supplies the value
     * written instead.
     */
    override fun registerOpenApp() = metricsApiDB.getMetrics()
        .map { it.copy(isNewUser = false) }
        .onErrorReturn(FallbackValueMapper(0))
        .flatMapCompletable { metricsApiDB.setNewUser(it) }

    /**
     * A read error yields FallbackValueMapper(1)'s value instead of an error.
     */
    override fun isNewUser() = metricsApiDB.getMetrics()
        .map { it.isNewUser }
        .onErrorReturn(FallbackValueMapper(1))
}
