/*
 * Contract for recording an app open and for asking whether the user is new.
 */
package com.dorroria.ondaceroradio.usecase.usecase.metrics

import io.reactivex.Completable
import io.reactivex.Single

interface NewUserUseCase{
    fun registerNewUser(): Completable
    fun isNewUser() : Single<Boolean>
}
