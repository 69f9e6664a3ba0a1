/*
 * Declares reading the stored user, which may be absent, and saving a UserDTO with completion
 * only.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.UserDTO

import io.reactivex.Completable
import io.reactivex.Maybe

interface UsersRepository {
    fun getUser(): Maybe<UserDTO>
    fun saveUser(userDTO: UserDTO): Completable
}
