/*
 * Declares a no-argument lookup that emits one Boolean, implemented by
 * FindLoggedUserOrCreateUseCaseImpl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import io.reactivex.Single

interface FindLoggedUserOrCreateUseCase {

    fun findLoggedUserOrCreate(): Single<Boolean>
}
