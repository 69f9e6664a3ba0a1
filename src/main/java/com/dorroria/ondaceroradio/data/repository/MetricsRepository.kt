/*
 * Contract for recording an app open and asking whether the user is new.
 */
package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface MetricsRepository {
    fun registerOpenApp(): Completable
    fun isNewUser(): Single<Boolean>
}
