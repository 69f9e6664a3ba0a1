/*
 * Passes both new-user operations straight to the metrics repository, adding no logic, scheduling
 * or error handling of its own.
 */
package com.dorroria.ondaceroradio.usecase.usecase.metrics

import com.dorroria.ondaceroradio.data.repository.MetricsRepository
import io.reactivex.Completable
import io.reactivex.Single

class NewUserUseCaseImpl(private val metricsRepository: MetricsRepository): NewUserUseCase {

    /**
     * Registering a new user is done by recording an app open; there is no separate new-user call.
     */
    override fun registerNewUser(): Completable {
        return metricsRepository.registerOpenApp()
    }

    override fun isNewUser(): Single<Boolean> {
        return metricsRepository.isNewUser()
    }
}
