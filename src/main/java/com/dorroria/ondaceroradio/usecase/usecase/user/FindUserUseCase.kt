/*
 * Declares a lookup that yields one UserBO as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.usecase.entity.UserBO

import io.reactivex.Single

interface FindUserUseCase {
    fun findUser(): Single<UserBO>
}
